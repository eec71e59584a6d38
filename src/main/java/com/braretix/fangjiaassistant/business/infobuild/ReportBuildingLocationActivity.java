/*
 * Shows a map where the user can report a building's position. The map first centres on the last
 * stored location, then a live location request replaces that location and its address once a
 * reverse-geocoded result arrives. The user picks a remark from a popup. The submit button checks
 * that a remark, coordinates and an address are all present, disables itself, and uploads them on
 * a background thread. On success the upload posts a refresh event and closes the screen, and the
 * button is enabled again afterwards.
 */
package com.braretix.fangjiaassistant.business.infobuild;

import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.braretix.fangjiaassistant.FangJiaAssistantConfig;
import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.envetbus.entity.RefreashEvent;
import com.braretix.fangjiaassistant.business.map.IGetLocation;
import com.braretix.fangjiaassistant.business.map.MapConfig;
import com.braretix.fangjiaassistant.business.map.amap.base.BaseMapActivity;
import com.braretix.fangjiaassistant.business.map.amap.utils.MapUtils;
import com.braretix.fangjiaassistant.util.iconfont.FangjiaAssistantIcon;
import com.braretix.fangjiaassistant.widget.infobuild.PopupWindowRemarkInfo;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.BaseApiEntity;
import com.braretix.library.api.entity.fangjiaassistant.map.CustomLatLng;
import com.melbetor.library.util.UIUtil;
import com.melbetor.library.util.iconfont.IconfontUtil;
import com.melbetor.library.widget.IconEditText;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_report_building_location)
public class ReportBuildingLocationActivity extends BaseMapActivity implements IGetLocation {
    @ViewById(R.id.tv_my_location)
    TextView mTvMylocation;

    @ViewById(R.id.ll_my_location)
    LinearLayout mLlMyLocation;
    /**
     * BuildingID comes in as an intent extra and identifies the building the upload is sent for;
     * BuildingName is only displayed.
     */
    @Extra
    int BuildingID;
    @Extra
    String BuildingName;
    /**
     * Created by the first updateMapCenterPoint call and moved by later ones, so that method keeps
     * a single centre marker.
     */
    Marker mCenterMarker;
    @ViewById(R.id.icon_edt_remark_info)
    IconEditText mIconEditTextRemarkInfo;

    @ViewById(R.id.fl_mask_layer)
    FrameLayout mFlMaskLayer;

    @ViewById(R.id.btn_report_location)
    Button mBtnRreportLocation;

    @ViewById(R.id.tv_building_name)
    TextView mTvBuildingName;

    @ViewById(R.id.amap_map_report_building_location)
    MapView mapView;

    /**
     * Built on the first tap and reused for every later tap.
     */
    private PopupWindowRemarkInfo mPopupWindowRemarkInfo;


    /**
     * Holds the stored location read from FangJiaAssistantConfig at start-up, used until a fresh
     * reverse-geocoded fix arrives.
     */
    private CustomLatLng mCurrentLatLng;
    private String mCurrentAddress;

    /**
     * Set only by a choice in the remark popup; isGetLocationInfoSuccess refuses to submit while
     * it is empty.
     */
    private String mRemarkInfo;        //备注信息
    private String mAddress;            //当前位置的地址信息

    @Override
    protected void findMapViewByID() {
        // Hands the injected MapView to the base class field mMapView.
        mMapView = mapView;


    }

    @Override
    protected void customedMapUI() {

    }

    @AfterViews
    void init() {
        // The stored location is applied before the live request, so the map and address have
        // values even if the request never succeeds.
        displayPageTitle("获取位置");
        initIcon();
        initMapConfig();
        initLocationInfo();
        requestLocation();//请求定位

        mTvBuildingName.setText(BuildingName);

    }

    @Click(R.id.btn_report_location)
    void reportLocation() {
        // The button is disabled before the background post so repeated taps can't send again
        // while a request is running; postBuildingLocation re-enables it.
        if (isGetLocationInfoSuccess()) {
            setViewEnAble(mBtnRreportLocation, false);
            postBuildingLocation();
        }
    }

    /**
     * Checks run in order, remark first and then lat, lon and address, and only the first failure
     * shows a toast. For example, with a remark chosen but no stored location and no fix yet, mLat
     * is empty, so the location-failure toast is shown and false is returned.
     */
    private boolean isGetLocationInfoSuccess() {
        if (TextUtils.isEmpty(mRemarkInfo)) {
            libShowToast("您需要选择备注信息哦");
        } else if (TextUtils.isEmpty(mLat) || TextUtils.isEmpty(mLon) || TextUtils.isEmpty(mAddress)) {
            libShowToast("位置信息获取失败,暂时不能提交");
        } else {
            return true;
        }
        return false;
    }


    private void initIcon() {
        mIconEditTextRemarkInfo.getRightIcon().setVisibility(View.VISIBLE);
        mIconEditTextRemarkInfo.setMode(IconEditText.Mode.NORMAL);
        // TYPE_NULL and a hidden cursor stop the keyboard, so the field acts as a picker. Clicks
        // on the widget, its right icon and the inner EditText all open the same popup, because
        // each of these views can take the click itself.
        mIconEditTextRemarkInfo.getEditext().setInputType(InputType.TYPE_NULL);
        mIconEditTextRemarkInfo.getEditext().setCursorVisible(false);
        mIconEditTextRemarkInfo.getEditext().clearFocus();

        IconfontUtil.setIcon(mContext, mIconEditTextRemarkInfo.getRightIcon(),
                FangjiaAssistantIcon.ARROW_UP);


        mIconEditTextRemarkInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRemarkInfoWindow();
            }
        });

        mIconEditTextRemarkInfo.getRightIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRemarkInfoWindow();

            }
        });

        mIconEditTextRemarkInfo.getEditext().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRemarkInfoWindow();

            }
        });

    }


    /**
     * 初始化位置信息
     */
    private void initLocationInfo() {
        mCurrentLatLng = FangJiaAssistantConfig.getInstance().getCurrentLatLng(mContext);
        mCurrentAddress = FangJiaAssistantConfig.getInstance().getCurrentAddress(mContext);

        // Without stored coordinates, mLat and mLon keep their earlier values and the map is not
        // moved.
        if (mCurrentLatLng != null) {
            updateMapCenterPoint(mCurrentLatLng.getmLat(), mCurrentLatLng.getmLng());
            mLat = mCurrentLatLng.getmLat();
            mLon = mCurrentLatLng.getmLng();
        }

        mTvMylocation.setText(mCurrentAddress);

        // The address is copied even when nothing is stored, which leaves mAddress empty and
        // blocks submitting until a fix arrives.
        mAddress = mCurrentAddress;
    }


    /**
     * With REUSE propagation, the body runs at once when already on the UI thread and is posted to
     * it otherwise, so the background upload can call this.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void setViewEnAble(View view, boolean isenable) {
        if (view != null) {
            view.setEnabled(isenable);

        }
    }

    @Background(id = "postBuildingLocation")
    void postBuildingLocation() {
        BaseApiEntity baseApiEntity = FangjiaAssistantApi.getInstance(mContext).postBuildingLocation(userInfo
                , BuildingID, mAddress, mRemarkInfo, mLat, mLon);
        if (commonDealWithNetData(baseApiEntity)) {
            libShowToast("上传楼盘定位信息成功！");
            EventBus.getDefault().post(new RefreashEvent(2));
            finish();
        }
        setViewEnAble(mBtnRreportLocation, true);
    }




    /**
     更新中心点
     */
    private void updateMapCenterPoint(String lat,String lon){
        // Double.parseDouble throws NumberFormatException on text that isn't a number and
        // NullPointerException on null. Both callers pass coordinates only after they have been
        // set.
        LatLng latLng = new LatLng(Double.parseDouble(lat),Double.parseDouble(lon));

        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16.0F));

        // The first call adds the marker; later calls just move the same marker, so repeated fixes
        // don't stack markers.
        if (mCenterMarker == null) {
            BitmapDescriptor centerMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.location_ic);
            MarkerOptions centerMarkerOptions = new MarkerOptions();
            centerMarkerOptions.icon(centerMarkerIcon);
            centerMarkerOptions.position(latLng);
            mCenterMarker = mAMap.addMarker(centerMarkerOptions);
        } else {
            mCenterMarker.setPosition(latLng);
        }
    }



    private void showRemarkInfoWindow() {


        // The listener shows the chosen text in the field and stores it in mRemarkInfo. It flips
        // the arrow icon and shows or hides the mask layer as the popup opens and closes.
        if(mPopupWindowRemarkInfo == null){
            mPopupWindowRemarkInfo = new PopupWindowRemarkInfo(mContext);
            mPopupWindowRemarkInfo.setIChooseRemarkInfo(new PopupWindowRemarkInfo.IChooseRemarkInfo() {
                @Override
                public void chooseRemarkInfo(String remarkInfo) {
                    mIconEditTextRemarkInfo.setText(remarkInfo);
                    mRemarkInfo = remarkInfo;
                }

                @Override
                public void onShow() {
                    IconfontUtil.setIcon(mContext, mIconEditTextRemarkInfo.getRightIcon(),
                            FangjiaAssistantIcon.ARROW_DOWN);
                    mFlMaskLayer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onDisMiss() {
                    IconfontUtil.setIcon(mContext, mIconEditTextRemarkInfo.getRightIcon(),
                            FangjiaAssistantIcon.ARROW_UP);

                    mFlMaskLayer.setVisibility(View.GONE);
                }


            });
        }

        // Shown at the bottom of the window, raised by 112dp converted to pixels for this screen's
        // density.
        mPopupWindowRemarkInfo.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, UIUtil.dip2px(mContext,112));

    }

    @Override
    public void requestLocation() {
        // Only OnRegeoCodeSearched acts. The other callbacks are empty, so a failed fix leaves the
        // stored location and address in place.
        MapUtils.getInstance(mContext).requestLocation(mContext, MapConfig.LocationMODE.MULTY, MapConfig.LocationTIME.MORE, MapConfig.minTime, MapConfig.minDistance, new MapUtils.OnLocationListener() {
            @Override
            public void OnLocationSuccess(AMapLocation aMapLocation) {

            }

            @Override
            public void OnLocationSuccess(String lat, String lon) {

            }

            @Override
            public void OnRegeoCodeSearched(final String lat, final String lon, String currentAddress) {
                // The address, coordinates and marker are updated together, so the values
                // submitted match what the map shows.
                mTvMylocation.setText(currentAddress);
                mAddress = currentAddress;
                mLat = lat;
                mLon = lon;

                updateMapCenterPoint(mLat,mLon);

            }


            @Override
            public void OnLocationFail() {

            }
        });
    }
}
