/*
 * Checks that the hotline-record, intended-VIP and opening-info lists opened from a building's
 * brief show the same rows the API returns for that building. A signed-in user opens the detail of
 * building 101. For each list, openFromBrief clicks one wrapper view, checks the started Intent,
 * starts that screen and returns its list view. The rows are then compared as rendered text with
 * an API query for the same user and building. One detail screen is reused for all three lists, so
 * the clicks run in order on it.
 */
package com.braretix.fangjiaassistant.business.buildingdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.braretix.fangjiaassistant.AppTestBase;
import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseApiDataListActivity;
import com.braretix.fangjiaassistant.business.idealvip.IdealVipActivity_;
import com.braretix.fangjiaassistant.business.telrecords.TelRecordsActivity_;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.fangjiaassistant.idealvip.IdealVip;
import com.braretix.library.api.entity.fangjiaassistant.openInfo.OpenInfoItem;
import com.braretix.library.api.entity.fangjiaassistant.telrecords.TelRecord;
import com.braretix.library.api.entity.fangjiaassistant.usercenter.UserInfo;

import org.junit.Test;

import java.util.List;

/**
 * 楼盘的热线记录、意向VIP、开盘信息列表，从项目概况打开
 */
public class BuildingSideListsTest extends AppTestBase {

    /** 从项目概况点一项，打开它的列表 */
    private <T extends Activity> ListView openFromBrief(BuildingInfoDetailActivity_ detail, int wrapId, Class<T> cls) {
        // The click must start one activity. Its Intent is checked for the target class and for
        // building 101 under the iBuildingID extra; the default of 0 makes a missing extra fail
        // the check.
        detail.findViewById(wrapId).performClick();
        Intent next = nextStarted(detail);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra("iBuildingID", 0));
        // The cast requires each list screen opened this way to extend BaseApiDataListActivity,
        // whose mLvContent is the list that is returned.
        T list = start(cls, next);
        // Gives the new screen's load time to finish before its adapter is read.
        idle(2000);
        return ((BaseApiDataListActivity<?>) list).mLvContent;
    }

    /**
     * Renders row i through the adapter with no recycled view and flattens it to text with
     * BuildingDetailTest.texts, so the checks can use contains on the joined text.
     */
    private static String row(ListView lv, int i) {
        return BuildingDetailTest.texts(lv.getAdapter().getView(i, null, lv));
    }

    @Test
    public void hotlineVipAndOpeningListsShowTheServersRows() {
        UserInfo user = loginAs("xiaoshou@corp.example");
        BuildingInfoDetailActivity_ detail = BuildingDetailTest.open(101, "滨江花园");
        FangjiaAssistantApi api = FangjiaAssistantApi.getInstance(app);

        ListView tel = openFromBrief(detail, R.id.lin_tel_records_wrap, TelRecordsActivity_.class);
        List<TelRecord> calls = api.getTelRecordsData(user, 101).getData().getList();
        // The adapter holds one entry more than the server list, so its count minus one must
        // match: for example, 3 calls give an adapter count of 4.
        assertEquals(calls.size(), tel.getAdapter().getCount() - 1);
        for (int i = 0; i < calls.size(); i++) {
            // Each row must show its phone number and also 未接 when iStatus is 1, or 已接 for any
            // other status. The row text doubles as the failure message.
            assertTrue(row(tel, i), row(tel, i).contains(calls.get(i).getsTelNum()));
            assertTrue(row(tel, i).contains(calls.get(i).getiStatus() == 1 ? "未接" : "已接"));
        }

        ListView vip = openFromBrief(detail, R.id.lin_vip_num_wrap, IdealVipActivity_.class);
        List<IdealVip> vips = api.getIdealVipData(user, 101).getData().getList();
        assertEquals(vips.size(), vip.getAdapter().getCount() - 1);
        for (int i = 0; i < vips.size(); i++) {
            assertTrue(row(vip, i), row(vip, i).contains(vips.get(i).getsVipName()) && row(vip, i).contains(vips.get(i).getsVipStatus()));
        }

        ListView open = openFromBrief(detail, R.id.lin_open_info, OpenInfoActivity_.class);
        // Asks for page 1 with 15 items. The fixture must hold exactly 2 entries for this
        // building, so a non-empty list is really compared.
        List<OpenInfoItem> infos = api.getOpenInfoListData(user, 101, 1, 15).getData().getList();
        assertEquals(2, infos.size());
        assertEquals(infos.size(), open.getAdapter().getCount() - 1);
        for (int i = 0; i < infos.size(); i++) {
            assertTrue(row(open, i), row(open, i).contains(infos.get(i).getsHouseSalePermit()) && row(open, i).contains(infos.get(i).getsOpenArea()));
        }
    }
}
