/*
 * Checks creating, auditing and editing opportunities in stage 3 of the sale-progress workspace.
 * opportunityStage opens the workspace for a building and keeps its opportunity list in fields
 * that openNew, rows and clickRow use afterwards, so it runs first in each test. chooseDate drives
 * the date popup's wheels, and onServer finds a saved opportunity by its need text through the
 * API. The tests submit a new opportunity and compare the stored codes, edit and resubmit one that
 * failed audit, and walk the required-field checks. In those checks, text fields report errors on
 * the field itself and the rest by toast.
 */
package com.braretix.fangjiaassistant.business.buildingsaleprogress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.braretix.fangjiaassistant.R;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.ComConfrimBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 商机：新建并提交审核（日期选择、字典），审核未通过的可再修改提交；其他只读
 */
public class OpportunityTest extends SaleProgressTestBase {

    /**
     * Set by opportunityStage; each helper that reads these fields needs it to have run.
     */
    private UpdateSaleProgressActivity_ workspace;
    private ListView opps;

    private void opportunityStage(int buildingID) {
        workspace = workspace(buildingID, "", 3);
        // Stage 3 holds the opportunity list under contract_list.
        opps = stageList(workspace, 3, R.id.contract_list);
    }

    private UpdateComConfirmActivity_ openNew() {
        // The add control is looked up from the list view, and the form is the activity the
        // workspace then starts.
        click(opps, R.id.add);
        return next(workspace, UpdateComConfirmActivity_.class);
    }

    /** 在日期选择器上转到 year-month-day 后确定 */
    private static void chooseDate(UpdateComConfirmActivity_ form, int year, int month, int day) {
        click(form, R.id.com_sign_date_wrap);
        // The date picker is a PopupWindow, read as the latest one the application has shown.
        PopupWindow popup = org.robolectric.Shadows.shadowOf(form.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        List<NumberPicker> wheels = new ArrayList<NumberPicker>();
        // Gathers the popup's NumberPicker wheels in layout order; the first three are taken as
        // year, month and day.
        collect(popup.getContentView(), wheels);
        int[] values = {year, month, day};
        // Month is set as shown, from 1 to 12, so choosing 2027, 3, 15 makes the field read
        // 2027-03-15.
        for (int i = 0; i < 3; i++) wheels.get(i).setValue(values[i]);
        popup.getContentView().findViewById(R.id.time_popup_confirm).performClick();
    }

    private static void collect(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            // Walks the views depth-first in child order, so the wheels keep their layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), wheels);
        }
    }

    private ComConfrimBean onServer(int buildingID, String need) {
        // Passes -1 for the three filter arguments. It returns the first bean whose need text
        // matches exactly, or null when none does.
        for (ComConfrimBean bean : api().getComConfirmData(user, buildingID, -1, -1, -1).getData().getList()) {
            if (need.equals(bean.getsCtrNeed())) return bean;
        }
        return null;
    }

    @Test
    public void salesmanSubmitsAnOpportunityForAudit() {
        asSalesmanOfNanjing();
        opportunityStage(301);
        UpdateComConfirmActivity_ form = openNew();
        assertEquals("提交审批", text(form, R.id.update_btn_confirm));
        type(form, R.id.edt_ctr_content, "开盘定价咨询");
        type(form, R.id.com_total_account_et, "88");
        choose(form, R.id.mainComType, "项目咨询");
        chooseDate(form, 2027, 3, 15);
        assertEquals("2027-03-15", text(form, R.id.com_sign_date));
        choose(form, R.id.intentPossibility, "中（30%-70%）");
        choose(form, R.id.canOption, "是");
        choose(form, R.id.productPcbgjsq, "否");
        type(form, R.id.product_pcwz_et, "2");
        type(form, R.id.product_other, "需要竞品对比");
        click(form, R.id.update_btn_confirm);
        idle(1500);
        assertEquals("更新销售状态成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());

        ComConfrimBean saved = onServer(301, "开盘定价咨询");
        Calendar day = Calendar.getInstance();
        // clear drops the time fields, so the expected value is local midnight of that day. The
        // stored sign time is in seconds, hence the division by 1000.
        day.clear();
        day.set(2027, Calendar.MARCH, 15);
        assertEquals(day.getTimeInMillis() / 1000, saved.getiSignTime());
        assertEquals(88, saved.getiCOMoneyMount());
        // The dictionary choices are stored as codes: 项目咨询 as 4, 中（30%-70%） as 2, 是 as 1 and 否 as
        // 2.
        assertEquals(4, saved.getiCOTypeCode());
        assertEquals(2, saved.getiIntentCode());
        assertEquals(1, saved.getiNeedOption());
        assertEquals(2, saved.getiAuthEv());
        assertEquals(2, saved.getiEvaluateNum());
        assertEquals("需要竞品对比", saved.getsOther());
        ComConfrimBean row = (ComConfrimBean) rows(opps).get(0);
        assertEquals("开盘定价咨询", row.getsCtrNeed());
        // The new submission appears first in the list, reading 审核中.
        assertEquals("审核中", row.getsAuditDes());
        assertEquals("商机确认：项目咨询（提交审核）", newestOnTimeline().getsStatusDes());

        // 审核中的商机只读
        clickRow(opps, 0);
        form = next(workspace, UpdateComConfirmActivity_.class);
        assertEquals("开盘定价咨询", text(form, R.id.edt_ctr_content));
        // Opened while under audit, the form hides its confirm button.
        assertEquals(View.GONE, form.findViewById(R.id.update_btn_confirm).getVisibility());
    }

    @Test
    public void aFailedOpportunityCanBeEditedAndSubmittedAgain() {
        asSalesmanOfNanjing();
        int id = addOpportunity(303, "项目定价复核", 3);
        opportunityStage(303);
        List<ComConfrimBean> list = rows(opps);
        int failed = -1;
        // Finds the row index by id. If the id is missing, failed stays -1 and the get throws.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getiCODataID() == id) failed = i;
        }
        // The opportunity added here appears in the list as failed, together with its reason.
        assertEquals("审核未通过：金额需重新核算", list.get(failed).getsAuditDes());
        clickRow(opps, failed);
        UpdateComConfirmActivity_ form = next(workspace, UpdateComConfirmActivity_.class);
        // A failed opportunity reopens editable, with its amount 200 filled in.
        assertTrue(form.findViewById(R.id.edt_ctr_content).isEnabled());
        assertEquals("200", text(form, R.id.com_total_account_et));
        type(form, R.id.com_total_account_et, "180");
        click(form, R.id.update_btn_confirm);
        idle(1500);
        assertTrue(form.isFinishing());
        ComConfrimBean saved = onServer(303, "项目定价复核");
        assertEquals(180, saved.getiCOMoneyMount());
        // Resubmitting sets the audit code to 1 and puts the row back to 审核中.
        assertEquals(1, saved.getiAuditCode());
        assertEquals("审核中", ((ComConfrimBean) rows(opps).get(0)).getsAuditDes());
    }

    @Test
    public void opportunityFormStopsOnEachMissingRequiredField() {
        opportunityStage(104);
        UpdateComConfirmActivity_ form = openNew();
        View save = form.findViewById(R.id.update_btn_confirm);
        save.performClick();
        // The need and amount are checked first, and their errors are set on their own fields.
        assertEquals("请填写客户需求点！", ((EditText) form.findViewById(R.id.edt_ctr_content)).getError().toString());
        type(form, R.id.edt_ctr_content, "年度情报");
        save.performClick();
        assertEquals("请填写主商机总金额！", ((EditText) form.findViewById(R.id.com_total_account_et)).getError().toString());
        type(form, R.id.com_total_account_et, "12");
        save.performClick();
        // The sign date is checked next, by toast.
        assertEquals("请填写预计签约时间！", ShadowToast.getTextOfLatestToast());
        chooseDate(form, 2027, 1, 1);
        save.performClick();
        assertEquals("带*号都为必填项！", ShadowToast.getTextOfLatestToast());
        choose(form, R.id.mainComType, "决策情报");
        choose(form, R.id.intentPossibility, "高（70%以上）");
        save.performClick();
        // Choosing the type and intent alone still leaves required fields unset, so the general
        // toast repeats.
        assertEquals("带*号都为必填项！", ShadowToast.getTextOfLatestToast());
        idle(500);
        assertTrue(!form.isFinishing());
        // Nothing was saved for building 104, so onServer finds no match and returns null.
        assertEquals(null, onServer(104, "年度情报"));
    }
}
