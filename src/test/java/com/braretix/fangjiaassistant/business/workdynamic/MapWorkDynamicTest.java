/*
 * Drives the manager's work-dynamic map in a single test. The test logs in as the manager and
 * opens the map from the second tab. It then alternates camera moves, filter picks and marker
 * taps, reading back the markers drawn after each step. The mapScreen and map fields are set once
 * the screen is built and every helper reads them, so the helpers work only after that point.
 * Markers are read by reflection, and each one carries its WorkDynamicMapDataItem as its object.
 */
package com.braretix.fangjiaassistant.business.workdynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Point;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.braretix.fangjiaassistant.AppTestBase;
import com.braretix.fangjiaassistant.FangJiaAssistantConfig;
import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.business.ManageMainActivity_;
import com.braretix.fangjiaassistant.business.filter.workdynamicfilter.MapWorkDynamicFilterFragment_;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.FangjiaAssistantUCApi;
import com.braretix.library.api.entity.fangjiaassistant.usercenter.UserInfo;
import com.braretix.library.api.entity.fangjiaassistant.workdynamic.map.WorkDynamicMapDataItem;
import com.melbetor.library.widget.select.SelectBar;
import com.melbetor.library.widget.select.depend.SelectTab;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * 动态地图：可见范围内的定位和初次拜访（服务端按范围、时间、角色筛选），标记的信息窗口
 */
public class MapWorkDynamicTest extends AppTestBase {
    private MapWorkDynamicActivity_ mapScreen;
    private MapView map;

    /**
     * getMarkers is called by reflection; the order it returns is the order that markers() and
     * get(i) rely on.
     */
    private List<Marker> markerList() {
        return ReflectionHelpers.callInstanceMethod(map.getMap(), "getMarkers");
    }

    /** 各标记的楼盘名和类型（1 定位，2 初次拜访） */
    private String markers() {
        // Builds, for example, "滨江花园1,滨江花园2,", with each name followed by its work type and a
        // comma, or "" when the map has no markers.
        StringBuilder sb = new StringBuilder();
        for (Marker m : markerList()) {
            WorkDynamicMapDataItem it = (WorkDynamicMapDataItem) m.getObject();
            sb.append(it.getsBuildingName()).append(it.getiWorkType()).append(',');
        }
        return sb.toString();
    }

    /**
     * The map projection converts the marker's position to screen pixels, and the tap goes there.
     */
    private void tap(Marker marker) {
        tap(map.getMap().getProjection().toScreenLocation(marker.getPosition()));
    }

    /**
     * A down and an up at the same point 50 ms apart make one tap; the 100 ms idle lets the click
     * handling run.
     */
    private void tap(Point p) {
        long t = android.os.SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        idle(100);
    }

    /**
     * Reads a text view inside the map view, where the marker's info window appears.
     */
    private String card(int id) {
        return ((TextView) map.findViewById(id)).getText().toString();
    }

    /**
     * The filter fragment is found by its class name as tag. Clicking the tab and then the entry
     * at position changes the filter, and the 2000 ms idle waits for the new query and redraw.
     */
    private void pick(int tab, int position) {
        SelectTab t = ((SelectBar) mapScreen.getSupportFragmentManager()
                .findFragmentByTag(MapWorkDynamicFilterFragment_.class.getName()).getView()).getTab(tab);
        t.performClick();
        t.getWrap().getListView().performItemClick(null, position, position);
        idle(2000);
    }

    @Test
    public void mapShowsTheVisibleAreaFiltersByTimeAndRoleAndOpensAMarkerCard() {
        // 工作动态的城市是进程内缓存，换成新的
        ReflectionHelpers.setStaticField(FangJiaAssistantConfig.class, "sInstance", new FangJiaAssistantConfig());
        loginAs("jigou@corp.example");
        ManageMainActivity_ main = start(ManageMainActivity_.class);
        main.findViewById(R.id.tab_2).performClick();
        idle(2000);
        main.findViewById(R.id.tv_map_work_dynamic).performClick();
        // The intent from the main screen starts the map screen; the controller is kept so the
        // screen can be paused, stopped and destroyed at the end.
        ActivityController<MapWorkDynamicActivity_> screen = Robolectric.buildActivity(MapWorkDynamicActivity_.class, nextStarted(main)).setup();
        mapScreen = screen.get();
        idle(2000);
        map = (MapView) mapScreen.findViewById(R.id.amap_mapview);

        // 上海、12 级：滨江花园的定位和初次拜访在范围内，世纪公馆不在
        assertEquals(12f, map.getMap().getCameraPosition().zoom, 0f);
        assertEquals("滨江花园1,滨江花园2,", markers());
        // 两个标记重叠，点中上面的初次拜访
        tap(markerList().get(1));
        assertEquals("张伟-业务销售", card(R.id.tv_name_title));
        assertEquals("初次拜访客户", card(R.id.tv_des));

        // 移到世纪公馆
        mapScreen.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                map.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(31.2041, 121.5907), 13));
            }
        });
        // The idle lets the camera change trigger a new request for the newly visible area.
        idle(2000);
        assertEquals("世纪公馆1,", markers());
        map.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(31.2382, 121.469), 12));
        idle(2000);

        // After picking entry 1 on tab 1, only the location record of 滨江花园 is left.
        pick(1, 1);
        assertEquals("滨江花园1,", markers());
        tap(markerList().get(0));
        assertEquals("李明-业务分析师", card(R.id.tv_name_title));
        assertEquals("定位滨江花园", card(R.id.tv_des));
        // The card's time line shows the marker item's create time as is.
        assertEquals(((WorkDynamicMapDataItem) markerList().get(0).getObject()).getsCreateTime(), card(R.id.tv_time));
        // Picking entry 1 on tab 0 as well leaves nothing in this area.
        pick(0, 1);
        assertEquals("", markers());

        // 今天多了十一条定位：每批十个轮换；换成没有结果的筛选后点地图，不再画出上一次的批次
        UserInfo analyst = FangjiaAssistantUCApi.getInstance(app).loginToSever("fenxi@corp.example", PASSWORD).getData();
        for (int i = 0; i < 11; i++) {
            // Another user posts eleven locations for building 101 through the API, at coordinates
            // inside the view that the next camera move shows.
            FangjiaAssistantApi.getInstance(app).postBuildingLocation(analyst, 101, "", "", "31.2365", "121.5055");
        }
        map.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(31.2382, 121.469), 12));
        idle(2000);
        assertEquals(10, markerList().size());
        pick(1, 2);
        assertEquals("", markers());
        // The tap at (10, 10) hits no marker.
        tap(new Point(10, 10));
        assertEquals("", markers());

        // 离开页面时轮换停下
        screen.pause().stop().destroy();
        // The runnable and handler are read by reflection; after destroy, the handler must have no
        // pending post of that runnable.
        Runnable rotation = ReflectionHelpers.getField(mapScreen, "showMapMakerTask");
        assertFalse(((Handler) ReflectionHelpers.getField(mapScreen, "handler")).hasCallbacks(rotation));
    }
}
