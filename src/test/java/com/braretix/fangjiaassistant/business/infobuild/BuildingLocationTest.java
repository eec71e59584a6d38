/*
 * Exercises the building location screens reached from the info page of the building detail
 * screen. locationManager() enables the network and GPS providers on the shadowed system
 * LocationManager so simulated fixes can reach the app. openReport() opens the info page, clicks
 * the location row and starts the report activity from the intent that click produced;
 * chooseRemark() picks an entry from the remark popup. The tests post a fix and read it back
 * through the API and the info page, check that a report without remark or position is refused and
 * nothing is posted, and open an existing location record on the map.
 */
package com.braretix.fangjiaassistant.business.infobuild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.business.infobuild.fragment.InfoBuildFragment;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.fangjiaassistant.infobuild.InfoBuildItem;
import com.braretix.library.api.entity.fangjiaassistant.usercenter.UserInfo;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * 楼盘定位：设备定位经高德替身得到位置和逆地理地址，选备注后上报；缺备注或位置时拒绝。记录里的定位在地图上查看
 */
public class BuildingLocationTest extends InfoBuildScreens {

    private ShadowLocationManager locationManager() {
        ShadowLocationManager shadow = Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // Both providers are enabled so whichever one the screen asks for is available.
        shadow.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return shadow;
    }

    private ReportBuildingLocationActivity_ openReport(int buildingID, String name) {
        InfoBuildFragment page = openInfoPage(buildingID, name);
        page.getView().findViewById(R.id.rl_building_location).performClick();
        // detail is the activity openInfoPage() stored; the row click starts the report from it
        // with the building id.
        Intent next = nextStarted(detail);
        assertEquals(buildingID, next.getIntExtra("BuildingID", -1));
        return start(ReportBuildingLocationActivity_.class, next);
    }

    private void chooseRemark(ReportBuildingLocationActivity_ report, int index) {
        // Tapping the remark field opens a popup list and shows a mask layer behind it; picking an
        // item must close both.
        report.mIconEditTextRemarkInfo.getEditext().performClick();
        PopupWindow popup = Shadows.shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(View.VISIBLE, report.mFlMaskLayer.getVisibility());
        ListView remarks = (ListView) popup.getContentView().findViewById(R.id.choose_list_view);
        // Four remark choices are offered; index 2 shows as 样板房 in the first test.
        assertEquals(4, remarks.getAdapter().getCount());
        // performItemClick needs a row view, so one is built from the adapter and passed with the
        // same position and id.
        remarks.performItemClick(remarks.getAdapter().getView(index, null, remarks), index, index);
        assertFalse(popup.isShowing());
        assertEquals(View.GONE, report.mFlMaskLayer.getVisibility());
    }

    @Test
    public void analystReportsTheDevicePositionWithARemark() {
        UserInfo me = loginAs(ANALYST);
        ShadowLocationManager locations = locationManager();
        ReportBuildingLocationActivity_ report = openReport(102, "世纪公馆");
        assertEquals("世纪公馆", report.mTvBuildingName.getText().toString());
        // Before any fix arrives the position text is empty.
        assertEquals("", report.mTvMylocation.getText().toString());

        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.205);
        fix.setLongitude(121.591);
        fix.setTime(System.currentTimeMillis());
        locations.simulateLocation(fix);
        idle(500);
        // The fix 31.205, 121.591 is shown with six decimals, latitude first, as 31.205000,
        // 121.591000; the same text is later posted as the address.
        assertEquals("31.205000, 121.591000", report.mTvMylocation.getText().toString());
        assertEquals(31.205, report.mCenterMarker.getPosition().latitude, 1e-9);
        assertEquals(121.591, report.mCenterMarker.getPosition().longitude, 1e-9);
        CameraPosition camera = report.mapView.getMap().getCameraPosition();
        assertEquals(31.205, camera.target.latitude, 1e-9);
        // The map centres on the fix at zoom 16, and the centre marker sits on the same point.
        assertEquals(16f, camera.zoom, 0f);

        chooseRemark(report, 2);
        assertEquals("样板房", report.mIconEditTextRemarkInfo.getText().toString());
        report.findViewById(R.id.btn_report_location).performClick();
        // The screen finishes only after the upload succeeds; idleUntil waits up to about 10 s for
        // that.
        idleUntil(report::isFinishing);
        assertEquals("上传楼盘定位信息成功！", ShadowToast.getTextOfLatestToast());

        // Page 1 of 15 records as the same user; the new report is expected first, at index 0.
        InfoBuildItem posted = FangjiaAssistantApi.getInstance(app).getListInfoBulidData(102, me, 1, 15).getData().getList().get(0);
        // Work type 1 is a location record; latitude and longitude are posted as plain decimal
        // strings while the address keeps the six-decimal text.
        assertEquals(1, posted.getiWorkType());
        assertEquals("31.205", posted.getsLat());
        assertEquals("121.591", posted.getsLon());
        assertEquals("31.205000, 121.591000", posted.getsAddress());
        // 信息度页收到刷新，新记录在最前
        idleUntil(() -> "31.205000, 121.591000".equals(((InfoBuildItem) rows(detailPage()).getItem(0)).getsAddress()));
        // The poll above returns quietly on timeout, so this assertion is what fails if the info
        // page never refreshed.
        assertEquals("31.205000, 121.591000", ((InfoBuildItem) rows(detailPage()).getItem(0)).getsAddress());
    }

    private InfoBuildFragment detailPage() {
        // Tag "2" is the info page fragment, the same tag openInfoPage() looks up.
        return (InfoBuildFragment) detail.getSupportFragmentManager().findFragmentByTag("2");
    }

    @Test
    public void reportIsRefusedWithoutRemarkOrPosition() {
        UserInfo me = loginAs(ANALYST);
        locationManager();
        FangjiaAssistantApi api = FangjiaAssistantApi.getInstance(app);
        // The count taken before lets the last assertion prove nothing was posted.
        int before = api.getListInfoBulidData(103, me, 1, 15).getData().getiTotal();
        ReportBuildingLocationActivity_ report = openReport(103, "徐汇湾");

        // With no remark chosen the submit is refused at once with a toast.
        report.findViewById(R.id.btn_report_location).performClick();
        assertEquals("您需要选择备注信息哦", ShadowToast.getTextOfLatestToast());
        chooseRemark(report, 0);
        report.findViewById(R.id.btn_report_location).performClick();
        // resetProcessSingletons() cleared the cached position and no fix was simulated, so the
        // screen has no position to submit.
        idle(1000);
        assertEquals("位置信息获取失败,暂时不能提交", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());
        // A refused submit leaves the screen open and the button enabled.
        assertTrue(report.findViewById(R.id.btn_report_location).isEnabled());
        assertEquals(before, api.getListInfoBulidData(103, me, 1, 15).getData().getiTotal());
    }

    @Test
    public void aReportedLocationOpensOnTheMap() {
        loginAs(ANALYST);
        InfoBuildFragment page = openInfoPage(101, "滨江花园");
        // First location record (work type 1) of building 101.
        int row = indexOf(page, 1);
        InfoBuildItem location = (InfoBuildItem) rows(page).getItem(row);
        rows(page).getView(row, null, list(page)).performClick();
        // The row click starts the map screen from detail; that intent is used to start a real
        // activity.
        ShowBuildingLocationActivity_ show = start(ShowBuildingLocationActivity_.class, nextStarted(detail));

        assertEquals(location.getsAddress(), show.mTvMyLocation.getText().toString());
        assertEquals("定位位置", show.tvPageLabel.getText().toString());
        AMap map = show.mapView.getMap();
        // The markers are read by calling getMarkers through reflection; exactly one marker must
        // sit on the record's latitude and longitude.
        List<Marker> markers = ReflectionHelpers.callInstanceMethod(map, "getMarkers");
        assertEquals(1, markers.size());
        LatLng at = markers.get(0).getPosition();
        assertEquals(Double.parseDouble(location.getsLat()), at.latitude, 1e-9);
        assertEquals(Double.parseDouble(location.getsLon()), at.longitude, 1e-9);
        assertEquals(16f, map.getCameraPosition().zoom, 0f);
    }
}
