/*
 * Shows a fixed building location passed in as extras. The map centres on Lat/Lng at a zoom of 16
 * with one marker there. The address is displayed, or a single space when it is missing or empty.
 * No location request is made.
 */
package com.braretix.fangjiaassistant.business.infobuild;

import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.business.map.amap.base.BaseMapActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_show_building_location)
public class ShowBuildingLocationActivity extends BaseMapActivity{
    /**
     * Zoom level used for the single camera move in initMapStatus.
     */
    private final float DEFAULT_ZOOM  = 16;

    @ViewById(R.id.tv_location)
    TextView mTvMyLocation;

    @ViewById(R.id.ll_my_location)
    LinearLayout mLlMyLocation;
    @Extra
    String Lat;
    @Extra
    String Lng;
    @Extra
    String Address;


    @ViewById(R.id.amap_map_report_building_location)
    MapView mapView;


    @Override
    protected void findMapViewByID() {
        mMapView = mapView;
    }

    @Override
    protected void customedMapUI() {

    }

    @AfterViews
    void init(){
        displayPageTitle("定位位置");
        initMapConfig();
        initLocation();

    }



    /**
     * 初始化位置信息
     */
    private void initLocation() {
        initMapStatus();

        // An empty or missing Address is replaced by a single space, so the text view always
        // receives a non-null string.
        mTvMyLocation.setText(TextUtils.isEmpty(Address) ? " " : Address);
    }


    private void initMapStatus() {
        // The extras are copied into the base class fields mLat and mLon. parseDouble then throws
        // if either extra is missing or not numeric.
        mLat = Lat;
        mLon = Lng;
        LatLng latLng = new LatLng(Double.parseDouble(mLat),Double.parseDouble(mLon));

        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM));

        // The marker is added without keeping a reference, since this screen never moves it.
        BitmapDescriptor centerMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.location_ic);
        MarkerOptions centerMarkerOptions = new MarkerOptions();
        centerMarkerOptions.icon(centerMarkerIcon);
        centerMarkerOptions.position(latLng);
        mAMap.addMarker(centerMarkerOptions);
    }


}
