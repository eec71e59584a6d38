/*
 * Base for the info page tests. resetProcessSingletons() runs before each test and clears static
 * instances and cached position data so nothing carries over from earlier tests. openInfoPage()
 * starts the building detail screen, switches to the info tab and returns the fragment tagged "2",
 * keeping the activity in detail for later intent checks. The static helpers reach the page's list
 * and its wrapped row adapter, find the first row of a work type, and wait on a condition by
 * idling the main looper.
 */
package com.braretix.fangjiaassistant.business.infobuild;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.LocationManagerProxy;
import com.braretix.fangjiaassistant.AppTestBase;
import com.braretix.fangjiaassistant.FangJiaAssistantConfig;
import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.business.buildingdetail.BuildingInfoDetailActivity_;
import com.braretix.fangjiaassistant.business.infobuild.fragment.InfoBuildFragment;
import com.braretix.fangjiaassistant.business.map.amap.utils.MapUtils;
import com.braretix.library.api.entity.fangjiaassistant.infobuild.InfoBuildItem;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/**
 * 楼盘详情的信息度页：分析师登录后从楼盘详情第三个标签进入。进程内单例（定位、总线、位置缓存）换成这次的
 */
public abstract class InfoBuildScreens extends AppTestBase {
    protected static final String ANALYST = "fenxi@corp.example";
    protected BuildingInfoDetailActivity_ detail;

    @Before
    public void resetProcessSingletons() {
        // Nulling these static fields drops instances that an earlier test left behind.
        ReflectionHelpers.setStaticField(MapUtils.class, "sInstance", null);
        ReflectionHelpers.setStaticField(LocationManagerProxy.class, "sInstance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // The cached position and address are cleared so a screen starts with no known location,
        // which the refusal test relies on.
        ReflectionHelpers.setField(FangJiaAssistantConfig.getInstance(), "mCurrentLatLng", null);
        ReflectionHelpers.setField(FangJiaAssistantConfig.getInstance(), "mCurrentAddress", null);
    }

    protected InfoBuildFragment openInfoPage(int buildingID, String name) {
        Intent intent = new Intent(app, BuildingInfoDetailActivity_.class)
                .putExtra("mBuildingID", buildingID).putExtra("mBuildingName", name);
        detail = start(BuildingInfoDetailActivity_.class, intent);
        detail.findViewById(R.id.tv_building_tab_info_build).performClick();
        // Gives the info tab 2 s to load its first page.
        idle(2000);
        return (InfoBuildFragment) detail.getSupportFragmentManager().findFragmentByTag("2");
    }

    protected static ListView list(InfoBuildFragment page) {
        return (ListView) page.getView().findViewById(R.id.lv_content);
    }

    /** 列表的行（不含表头和加载中的表尾） */
    protected static ListAdapter rows(InfoBuildFragment page) {
        // The list carries a header and a footer, so its adapter is a HeaderViewListAdapter;
        // unwrapping it gives positions that index records directly.
        return ((HeaderViewListAdapter) list(page).getAdapter()).getWrappedAdapter();
    }

    /** 第一条该类型的记录在列表行里的位置 */
    protected static int indexOf(InfoBuildFragment page, int workType) {
        ListAdapter rows = rows(page);
        for (int i = 0; i < rows.getCount(); i++) {
            if (((InfoBuildItem) rows.getItem(i)).getiWorkType() == workType) {
                return i;
            }
        }
        // Throws instead of returning -1 so a missing type fails with its number.
        throw new AssertionError("no row of type " + workType);
    }

    /** 跑主线程直到条件成立（等后台的接口请求、图片压缩），最多约 10 秒 */
    protected static void idleUntil(BooleanSupplier done) {
        // Checks at most 100 times, 100 ms apart, and returns quietly when time runs out, so
        // callers must assert the condition afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle(100);
        }
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
