/*
 * Shared base for sale-progress tests. Before each test it replaces the event bus and logs in as
 * the default salesman. The helpers go from building detail to the timeline fragment, tagged "1",
 * and from there to the six-stage workspace, whose stage fragments are tagged "0" to "5". Row
 * helpers convert between adapter positions and data rows by skipping header and footer views.
 * Data-setup helpers post contacts and opportunities straight to the API. openTimeline must run
 * before newestOnTimeline or workspace, because it sets detail.
 */
package com.braretix.fangjiaassistant.business.buildingsaleprogress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.braretix.fangjiaassistant.AppTestBase;
import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.business.buildingdetail.BuildingInfoDetailActivity_;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.fragment.SaleProgressFragment;
import com.braretix.fangjiaassistant.dialog.entity.DataChoose;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.FangjiaAssistantUCApi;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.ComConfrimBean;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.SaleProgressItem;
import com.braretix.library.api.entity.fangjiaassistant.usercenter.UserInfo;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * 销售进度各测试共用：以销售身份登录，打开楼盘详情的销售进度页，点列表行和选择框
 */
public abstract class SaleProgressTestBase extends AppTestBase {
    /**
     * This is replaced on each login, and the api() calls in the helpers and tests act as this
     * user.
     */
    protected UserInfo user;
    /**
     * This is set only by openTimeline. It stays null until then, so helpers that use it need a
     * timeline to have been opened.
     */
    protected BuildingInfoDetailActivity_ detail;

    @Before
    public void setUpSaler() {
        // 上一个测试的页面不会销毁，换掉事件总线免得它们再收到刷新
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        user = loginAs("xiaoshou@corp.example");
    }

    /** 楼盘详情的第二页：销售进度 */
    protected SaleProgressFragment openTimeline(int buildingID, String name) {
        // This is the generated AndroidAnnotations intent builder. The ID and name reach the
        // detail activity as extras.
        Intent intent = BuildingInfoDetailActivity_.intent(app).mBuildingID(buildingID).mBuildingName(name).get();
        detail = start(BuildingInfoDetailActivity_.class, intent);
        detail.findViewById(R.id.tv_building_tab_sale_progress).performClick();
        idle(2000);
        // The sale-progress page is the fragment tagged "1". The idle above lets its first load
        // finish.
        return (SaleProgressFragment) detail.getSupportFragmentManager().findFragmentByTag("1");
    }

    /** 楼盘详情里时间线的最新一条（保存后应已刷新） */
    protected SaleProgressItem newestOnTimeline() {
        SaleProgressFragment page = (SaleProgressFragment) detail.getSupportFragmentManager().findFragmentByTag("1");
        // The first data row is the newest entry, because the timeline lists the newest first, as
        // the paging test checks.
        return (SaleProgressItem) rows(page.mLvContent).get(0);
    }

    /** 列表里的数据行（除去头尾） */
    @SuppressWarnings("unchecked")
    protected static <T> List<T> rows(ListView list) {
        List<T> out = new ArrayList<T>();
        for (int i = 0; i < list.getCount(); i++) {
            // Only positions from the header count up to count minus footers are kept. For
            // example, count 17 with one header and one footer gives positions 1 to 15, which is
            // 15 rows.
            if (i >= list.getHeaderViewsCount() && i < list.getCount() - list.getFooterViewsCount()) {
                out.add((T) list.getItemAtPosition(i));
            }
        }
        return out;
    }

    /** 销售工作台第 stage 阶段（1-6）的页面和它的列表 */
    protected static ListView stageList(UpdateSaleProgressActivity_ workspace, int stage, int listId) {
        // Stage n is tagged n−1, so stage 1 is "0". The fragment exists only after that stage has
        // been shown, for example by showStage.
        android.support.v4.app.Fragment fragment = workspace.getSupportFragmentManager().findFragmentByTag(String.valueOf(stage - 1));
        assertNotNull("阶段 " + stage + " 没有打开", fragment);
        return (ListView) fragment.getView().findViewById(listId);
    }

    /** 点数据行 index（表头之后），跑完主线程 */
    protected static void clickRow(ListView list, int index) {
        // The data index is turned back into an adapter position by adding the headers.
        int position = index + list.getHeaderViewsCount();
        // The first child is passed only as a placeholder view. The item listeners here use the
        // position and the ID.
        list.performItemClick(list.getChildAt(0), position, list.getItemIdAtPosition(position));
        idle(100);
    }

    /** 时间线上某类型、指向记录 id 的最新一行 */
    protected static int timelineRow(ListView list, int dataType, int id) {
        // The return value is an index into the data rows, not an adapter position, and it is the
        // first match from the top. An entry that is missing fails the test, so the -1 is never
        // used.
        List<SaleProgressItem> items = rows(list);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getiDataType() == dataType && items.get(i).getiSaleProgressID() == id) return i;
        }
        fail("时间线上没有类型 " + dataType + " 的 " + id);
        return -1;
    }

    /** 最近打开的选择框里点文字为 text 的一项 */
    protected static void pick(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ListView list = (ListView) dialog.findViewById(R.id.choose_list_view);
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            // Dialog items are either DataChoose objects, compared by description, or plain
            // values, compared by their string form.
            String des = item instanceof DataChoose ? ((DataChoose) item).getDataDes() : String.valueOf(item);
            if (text.equals(des)) {
                // The position is used as the ID, and the view is null. The helper returns after
                // the first matching entry.
                list.performItemClick(null, i, i);
                idle(100);
                return;
            }
        }
        fail("选择框里没有 " + text);
    }

    /** 下一个启动的界面：核对类型后按那个 Intent 启动 */
    protected <T extends Activity> T next(Activity from, Class<T> cls) {
        // nextStarted takes the most recent intent that the activity started, or null if it
        // started none.
        Intent intent = nextStarted(from);
        assertNotNull("没有打开界面", intent);
        // The class is checked by name before starting, so a wrong screen fails here and not later
        // with a cast error.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Starting with the captured intent keeps its extras, such as the record being opened.
        T activity = start(cls, intent);
        idle(1500);
        return activity;
    }

    protected static void click(Activity form, int id) {
        form.findViewById(id).performClick();
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    /** 点开选择框选 text */
    protected static void choose(Activity form, int id, String text) {
        click(form, id);
        pick(text);
    }

    /** 时间线页点“更新”进销售工作台，选第 stage 阶段（1-6） */
    protected UpdateSaleProgressActivity_ workspace(int buildingID, String name, int stage) {
        // The update button of the timeline leads to the workspace, and then the chosen stage cell
        // is clicked.
        click(openTimeline(buildingID, name).getView(), R.id.update_status);
        UpdateSaleProgressActivity_ workspace = next(detail, UpdateSaleProgressActivity_.class);
        showStage(workspace, stage);
        return workspace;
    }

    protected static void showStage(UpdateSaleProgressActivity_ workspace, int stage) {
        GridView grid = (GridView) workspace.findViewById(R.id.prj_sale_status);
        // Cell stage−1 is clicked, with the position also used as the ID, and the idle lets that
        // stage's fragment load its list.
        grid.performItemClick(grid.getChildAt(stage - 1), stage - 1, stage - 1);
        idle(1500);
    }

    /**
     * setText changes the field directly, with no key events, which is enough for forms that read
     * the text when saving.
     */
    protected static void type(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    protected static String text(Activity form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    /**
     * 会保存的测试用南京（城市 14）的楼盘和那里的销售：上海、杭州的种子数据别的测试逐条核对
     */
    protected void asSalesmanOfNanjing() {
        // This replaces the default salesman for tests that write data.
        user = loginAs("xiaoshou2@corp.example");
    }

    /** 接口直接存一个联系人（准备数据） */
    protected void addContact(int buildingID, String name, String phone) {
        // The JSON is built by joining strings, so name and phone must not contain quotes or
        // backslashes. The department, title, level and relation codes are fixed.
        assertTrue(api().updateSaleProgress(user, 1, buildingID, "{\"iContactID\":-1,\"sName\":\"" + name + "\",\"sTelNum\":\""
                + phone + "\",\"iDepartMent\":3,\"iTitle\":4,\"iTitleLevel\":1,\"iRelationLevel\":1}").isOk());
    }

    /** 接口直接提交一个商机，总部审核为 auditCode（2 通过，3 不通过），返回它的 id */
    protected int addOpportunity(int buildingID, String need, int auditCode) {
        // The stage code is 3, the same code that addOpportunity uses to look up an opportunity
        // afterwards.
        assertTrue(api().updateSaleProgress(user, 3, buildingID, "{\"iCODataID\":-1,\"sCtrNeed\":\"" + need
                + "\",\"iCOTypeCode\":1,\"iCOMoneyMount\":200,\"iSignTime\":1798732800,\"iIntentCode\":1,\"iNeedOption\":1}").isOk());
        // The ID is found by matching the need text, and the last match wins. If nothing matches
        // it stays 0, so each need should be unique on a building.
        int id = 0;
        for (ComConfrimBean bean : api().getComConfirmData(user, buildingID, -1, -1, -1).getData().getList()) {
            if (need.equals(bean.getsCtrNeed())) id = bean.getiCODataID();
        }
        // A separate headquarters login performs the audit. The salesman in user is left as it is.
        UserInfo boss = FangjiaAssistantUCApi.getInstance(app).loginToSever("zongbu@corp.example", PASSWORD).getData();
        // A reason is sent only for a rejection, which is code 3. For an approval the reason is
        // empty.
        assertTrue(api().postAuditResult(boss, id, auditCode, auditCode == 3 ? "金额需重新核算" : "").isOk());
        return id;
    }

    protected FangjiaAssistantApi api() {
        return FangjiaAssistantApi.getInstance(app);
    }
}
