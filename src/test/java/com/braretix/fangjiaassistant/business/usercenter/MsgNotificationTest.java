/*
 * Checks the notice lists against data fetched straight from the API. Each test fetches the
 * expected items with getMsgNotificationData, opens a notice screen, idles until it loads and
 * compares its rows, then taps a row and inspects the building-detail intent. One test takes the
 * API down mid-scroll with apiDown and restores FangjiaAssistantApi.hostUrl afterwards, so the
 * page that failed is requested again.
 */
package com.braretix.fangjiaassistant.business.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.braretix.fangjiaassistant.AppTestBase;
import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.business.BusinessMainActivity_;
import com.braretix.fangjiaassistant.business.buildingdetail.BuildingDetailTest;
import com.braretix.fangjiaassistant.business.buildingdetail.BuildingInfoDetailActivity_;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.fangjiaassistant.usercenter.UserInfo;
import com.braretix.library.api.entity.fangjiaassistant.msgnotification.MsgNotificationItem;

import org.junit.Test;

import java.util.List;

/**
 * 业务消息：通知列表，点一条打开它的楼盘，加载更多失败后重来；未接入的 MsgNotificationActivity 启动后显示同样的列表
 */
public class MsgNotificationTest extends AppTestBase {

    /**
     * The adapter counts one entry more than the items, hence the minus one. Each rendered row
     * must contain the building name and the description. It must also contain the real
     * impoundment time when status is 1, and the expected time otherwise.
     */
    private static void assertRows(List<MsgNotificationItem> items, ListView lv) {
        assertEquals(items.size(), lv.getAdapter().getCount() - 1);
        for (int i = 0; i < items.size(); i++) {
            // getView with no view to reuse builds a fresh row, and texts gathers all of its text.
            String row = BuildingDetailTest.texts(lv.getAdapter().getView(i, null, lv));
            MsgNotificationItem it = items.get(i);
            assertTrue(row, row.contains(it.getsBuildingName()) && row.contains(it.getsMsgDes()));
            assertTrue(row, row.contains(it.getiImpoundmentStatus() == 1 ? it.getsRealImpoundmentTime() : it.getsExpectedImpoundmentTime()));
        }
    }

    @Test
    public void theMyTabOpensTheNoticesAndANoticeOpensItsBuilding() {
        UserInfo user = loginAs("fenxi@corp.example");
        // Page 1 with size 15 matches what the screen loads first.
        List<MsgNotificationItem> items = FangjiaAssistantApi.getInstance(app).getMsgNotificationData(user, 1, 15).getData().getList();
        BusinessMainActivity_ main = start(BusinessMainActivity_.class);
        idle(2000);
        main.findViewById(R.id.tab_2).performClick();
        idle(500);
        main.findViewById(R.id.rl_msg_notification).performClick();
        BusinessMsgNotificationActivity_ msgs = start(BusinessMsgNotificationActivity_.class, nextStarted(main));
        idle(1500);
        assertRows(items, msgs.mLvContent);

        // Position 1 is the second item, whose id and name must travel as the mBuildingID and
        // mBuildingName extras.
        msgs.mLvContent.performItemClick(null, 1, 1);
        Intent next = nextStarted(msgs);
        assertEquals(BuildingInfoDetailActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals(items.get(1).getiBuildingID(), next.getIntExtra("mBuildingID", 0));
        assertEquals(items.get(1).getsBuildingName(), next.getStringExtra("mBuildingName"));
    }

    @Test
    public void aFailedLoadMoreEndsItsFooterAndTheSamePageLoadsLater() throws Exception {
        UserInfo user = loginAs("fenxi2@corp.example");
        // A page of 100 holds all 16 seeded items, one more than the first page of 15, so exactly
        // one further page is needed.
        List<MsgNotificationItem> all = FangjiaAssistantApi.getInstance(app).getMsgNotificationData(user, 1, 100).getData().getList();
        assertEquals(16, all.size());
        BusinessMsgNotificationActivity_ msgs = start(BusinessMsgNotificationActivity_.class);
        idle(1500);
        // The saved host is restored later; until then the next request fails.
        String host = apiDown();
        // Scrolling to row 14 asks for the next page while the API is down; after scrolling back,
        // only the first 15 rows remain and the loading footer is hidden.
        msgs.mLvContent.setSelection(14);
        idle(500);
        msgs.mLvContent.setSelection(0);
        idle(500);
        assertRows(all.subList(0, 15), msgs.mLvContent);
        assertEquals(View.GONE, loadingFooter(msgs.mLvContent).getVisibility());
        // With the host back, scrolling to the end again requests the same page and the list
        // reaches all 16 items.
        FangjiaAssistantApi.hostUrl = host;
        msgs.mLvContent.setSelection(14);
        idle(2000);
        assertRows(all, msgs.mLvContent);
    }

    @Test
    public void theUnroutedNoticeScreenShowsTheSameList() {
        UserInfo user = loginAs("fenxi@corp.example");
        MsgNotificationActivity_ msgs = start(MsgNotificationActivity_.class);
        idle(1500);
        ListView lv = msgs.mLvContent;
        List<MsgNotificationItem> items = FangjiaAssistantApi.getInstance(app).getMsgNotificationData(user, 1, 15).getData().getList();
        // Same one-entry surplus; here getItem returns the MsgNotificationItem itself, so names
        // are compared directly.
        assertEquals(items.size(), lv.getAdapter().getCount() - 1);
        for (int i = 0; i < items.size(); i++) {
            assertEquals(items.get(i).getsBuildingName(), ((MsgNotificationItem) lv.getAdapter().getItem(i)).getsBuildingName());
        }
        // Position 0 on this screen opens the first item's building.
        lv.performItemClick(null, 0, 0);
        assertEquals(items.get(0).getiBuildingID(), nextStarted(msgs).getIntExtra("mBuildingID", 0));
    }
}
