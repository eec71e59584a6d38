/*
 * Checks the customer-visit form: signing in at the current location, saving a draft, then
 * completing and submitting it, and the order of the required-field checks. Before any screen
 * starts, the first test clears the map and location singletons and feeds a network fix through
 * the shadow location manager, so the sign-in text comes from that fix. It adds two contacts to
 * building 301 and collects their ids as the comma list the server should store. It then saves a
 * draft from the stage-2 workspace, reopens it from the visit list and submits it. Last, it
 * compares the stored detail, the list row and the timeline. The second test clicks save and
 * submit with fields missing and checks each toast.
 */
package com.braretix.fangjiaassistant.business.buildingsaleprogress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.amap.api.location.LocationManagerProxy;
import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.business.map.amap.utils.MapUtils;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.ContractBean;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.SaleProgressItem;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.VisitCustomerDetailBean;
import com.braretix.library.api.entity.fangjiaassistant.visitcustomerrecords.VisitCustomerRecordsItem;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * 拜访客户：新建（当前位置签到、拜访目的）存草稿，再修改（决策人、联系人、反馈、满意度）提交
 */
public class CustomerVisitTest extends SaleProgressTestBase {

    @Test
    public void salesmanSignsInSavesADraftThenSubmitsTheVisit() {
        // 上一个测试的应用留下的定位单例换掉；定位由系统位置服务给出
        ReflectionHelpers.setStaticField(MapUtils.class, "sInstance", null);
        ReflectionHelpers.setStaticField(LocationManagerProxy.class, "sInstance", null);
        ShadowLocationManager locations = Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // The network provider is enabled and given a last known fix stamped with the current
        // time.
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        // This fix is shown later as 31.236600, 121.505100, with six decimals for each coordinate.
        fix.setLatitude(31.2366);
        fix.setLongitude(121.5051);
        fix.setTime(System.currentTimeMillis());
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);

        asSalesmanOfNanjing();
        addContact(301, "马可", "13700000001");
        addContact(301, "林青", "13700000002");
        StringBuilder ids = new StringBuilder();
        for (ContractBean c : api().getProjMapContractData(user, 301).getData().getList()) {
            // Joins the ids of the two added contacts with commas, in server order and with no
            // leading comma. The submitted visit must store exactly this string.
            if (c.getsContactName().equals("马可") || c.getsContactName().equals("林青")) ids.append(ids.length() > 0 ? "," : "").append(c.getiContactID());
        }
        UpdateSaleProgressActivity_ workspace = workspace(301, "河西金茂", 2);
        // The visit list is taken once and read again after each save.
        ListView visits = stageList(workspace, 2, R.id.visit_customer_list);
        click(workspace, R.id.btn_add_visit_customer);
        UpdateVisitCustomerActivity_ form = next(workspace, UpdateVisitCustomerActivity_.class);
        click(form, R.id.tv_location_position);
        idle(300);
        // Clicking the location field fills it from the fix with six decimals.
        assertEquals("31.236600, 121.505100", text(form, R.id.tv_location_position));
        choose(form, R.id.tv_visit_purpose, "服务介绍");
        ((EditText) form.findViewById(R.id.edt_visit_content)).setText("介绍年度服务包");
        // text_opera_save stores a draft, while text_opera_update submits.
        click(form, R.id.text_opera_save);
        idle(1500);
        assertTrue(form.isFinishing());
        List<VisitCustomerRecordsItem> list = rows(visits);
        VisitCustomerRecordsItem draft = list.get(0);
        assertEquals("服务介绍", draft.getsItemTitle());
        // iDraft 1 marks the draft. The timeline text then ends with （草稿） and carries the sign
        // address.
        assertEquals(1, draft.getiDraft());
        SaleProgressItem newest = newestOnTimeline();
        assertEquals("拜访客户：服务介绍（草稿）", newest.getsStatusDes());
        assertEquals("31.236600, 121.505100", newest.getsSignAddr());

        // 打开草稿补全后提交
        clickRow(visits, 0);
        form = next(workspace, UpdateVisitCustomerActivity_.class);
        assertEquals("服务介绍", text(form, R.id.tv_visit_purpose));
        assertEquals("介绍年度服务包", text(form, R.id.edt_visit_content));
        choose(form, R.id.tv_in_charge_man, "马可(总监级)");
        choose(form, R.id.tv_contact_man, "马可");
        // pick adds a second contact in the open dialog, and its confirm button ends the choice.
        // The field then lists both names joined with 、.
        pick("林青");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("马可、林青", text(form, R.id.tv_contact_man));
        GridView feedback = (GridView) form.findViewById(R.id.prj_feedback_gd);
        // Grid positions 1 and 6 are stored as feedback codes 2,7, each code one above its
        // position.
        feedback.performItemClick(feedback.getChildAt(1), 1, 1);
        feedback.performItemClick(feedback.getChildAt(6), 6, 6);
        ((EditText) form.findViewById(R.id.edt_customer_feedback)).setText("下月再约");
        choose(form, R.id.tv_report_degree_of_satisfaction, "满意");
        click(form, R.id.text_opera_update);
        idle(1500);
        assertTrue(form.isFinishing());

        VisitCustomerDetailBean saved = api().getVisitCustomerDetail(user, draft.getiItemID()).getData();
        // After submission iDraft is 0. The chosen purpose is stored as code 2, the satisfaction
        // choice as 1, and the latitude as 31.2366.
        assertEquals(0, saved.getiDraft());
        assertEquals(2, saved.getiPurposeCode());
        assertEquals("马可", saved.getInChargeManDetail().getsName());
        assertEquals(ids.toString(), saved.getiContactID());
        assertEquals("2,7", saved.getsFeedBackCode());
        assertEquals("下月再约", saved.getsFeedBackOther());
        assertEquals(1, saved.getiSatisfyCode());
        assertEquals("31.236600, 121.505100", saved.getsSignAddr());
        assertEquals("31.2366", saved.getsLat());
        assertEquals(0, ((VisitCustomerRecordsItem) rows(visits).get(0)).getiDraft());
        assertEquals("拜访客户：服务介绍", newestOnTimeline().getsStatusDes());
    }

    @Test
    public void visitFormStopsOnEachMissingRequiredField() {
        UpdateSaleProgressActivity_ workspace = workspace(103, "徐汇湾", 2);
        click(workspace, R.id.btn_add_visit_customer);
        UpdateVisitCustomerActivity_ form = next(workspace, UpdateVisitCustomerActivity_.class);
        // Save and submit both stop first on the missing purpose.
        click(form, R.id.text_opera_save);
        assertEquals("请选择拜访目的", ShadowToast.getTextOfLatestToast());
        click(form, R.id.text_opera_update);
        assertEquals("请选择拜访目的", ShadowToast.getTextOfLatestToast());
        choose(form, R.id.tv_visit_purpose, "建立联系");
        // Once the purpose is set, submit checks decision maker, contact, feedback and
        // satisfaction in that order, with one toast per click.
        click(form, R.id.text_opera_update);
        assertEquals("请选择甲方决策人", ShadowToast.getTextOfLatestToast());
        choose(form, R.id.tv_in_charge_man, "孙海涛(总经理级)");
        click(form, R.id.text_opera_update);
        assertEquals("请选择本次联系人", ShadowToast.getTextOfLatestToast());
        choose(form, R.id.tv_contact_man, "孙海涛");
        // Choosing a contact opens a dialog that must be confirmed before the field is set.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        click(form, R.id.text_opera_update);
        assertEquals("请选择客户反馈情况", ShadowToast.getTextOfLatestToast());
        GridView feedback = (GridView) form.findViewById(R.id.prj_feedback_gd);
        feedback.performItemClick(feedback.getChildAt(0), 0, 0);
        click(form, R.id.text_opera_update);
        assertEquals("请选择客户满意度", ShadowToast.getTextOfLatestToast());
        idle(500);
        // The form stays open because no click got past validation.
        assertTrue(!form.isFinishing());

        // 没有联系人的楼盘：选人时提示先去项目地图添加
        workspace = workspace(104, "静安华庭", 2);
        click(workspace, R.id.btn_add_visit_customer);
        form = next(workspace, UpdateVisitCustomerActivity_.class);
        // Building 104 has no contacts, so opening the decision-maker choice shows a toast that
        // points to the project map.
        click(form, R.id.tv_in_charge_man);
        assertEquals("请到项目地图添加联系人", ShadowToast.getTextOfLatestToast());
    }
}
