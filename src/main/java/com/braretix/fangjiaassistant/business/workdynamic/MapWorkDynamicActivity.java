/*
 * Shows work activity items for the current city as markers on an AMap map and pages through them
 * when there are many. A camera stop, a map load or a filter change cancels the rotation; above a
 * zoom threshold it then sends the visible region and the filter to the API in a serial background
 * task, and at lower zoom it just clears the map. A result of up to MAX_MAKERS_NUM items is drawn
 * at once. A larger one is stored and drawn MAX_MAKERS_NUM at a time by a handler task that swaps
 * the batch every DELAY_TIME ms until the map moves, a marker is tapped or the screen is
 * destroyed. Tapping a marker opens a custom info window, and tapping the map closes it and
 * restarts the rotation.
 */
package com.braretix.fangjiaassistant.business.workdynamic;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.business.filter.workdynamicfilter.IWorkDynamicFilterListener;
import com.braretix.fangjiaassistant.business.filter.workdynamicfilter.MapWorkDynamicFilterFragment_;
import com.braretix.fangjiaassistant.business.filter.workdynamicfilter.data.MapWorkDynamicFilterParam;
import com.braretix.fangjiaassistant.business.map.IMapClickListener;
import com.braretix.fangjiaassistant.business.map.IMapMakerListener;
import com.braretix.fangjiaassistant.business.map.IMapStatus;
import com.braretix.fangjiaassistant.business.map.amap.base.BaseMapActivity;
import com.braretix.fangjiaassistant.business.workdynamic.data.MapWorkDynamicConfig;
import com.braretix.fangjiaassistant.business.workdynamic.data.WorkDynamicMakerManager;
import com.braretix.fangjiaassistant.business.workdynamic.utils.WorkDynamicCityInfoManager;
import com.braretix.fangjiaassistant.widget.map.MapWorkDynamicDataType;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.fangjiaassistant.cityinfo.CityInfoBean;
import com.braretix.library.api.entity.fangjiaassistant.map.CustomLatLng;
import com.braretix.library.api.entity.fangjiaassistant.workdynamic.map.WorkDynamicMapDataItem;
import com.braretix.library.api.entity.fangjiaassistant.workdynamic.map.WorkDynamicMapEntity;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_map_work_dynamic)
public class MapWorkDynamicActivity extends BaseMapActivity  implements AMap.InfoWindowAdapter {

	// 地图
	@ViewById(R.id.amap_mapview)
	MapView mapView;

	// 当前城市信息
	private CityInfoBean mCurrentCityInfo;

	/**
	 * Icon for the next marker; addItemToMap sets it from the item type just before use.
	 */
	private BitmapDescriptor mBitmapDescriptor = null;

	// 过滤Fragment
	private MapWorkDynamicFilterFragment_ mMapWorkDynamicFilterFragment_;

	// 区域内动态列表
	private ArrayList<WorkDynamicMapDataItem> mWorkDynamicMapDataItems;

	// 过滤参数
	private MapWorkDynamicFilterParam mWorkDynamicFilterParam;

	// 动态点管理器
	private WorkDynamicMakerManager mWorkDynamicMakerManager;

	/**
	 * South-west corner of the visible region, written as strings by setLatLngBound and sent with
	 * each request.
	 */
	private CustomLatLng mMinLatLng;

	/**
	 * North-east corner of the visible region, filled the same way.
	 */
	private CustomLatLng mMaxLatLng;
	
	// 地图正在移动
	private boolean isMoving=false;
	
	// 总共显示的次数
	private int mTimes;
	
	// 当前展示到第几次
	private int mShowTimes=0;
	
	/**
	 * Largest number of markers drawn at once, and the size of each rotation batch.
	 */
	private final int MAX_MAKERS_NUM=10;
	
	/**
	 * Milliseconds between two rotation batches, as passed to postDelayed.
	 */
	private final int DELAY_TIME=5000;
	
	/**
	 * Created with the activity on its main thread, so the rotation runs there alongside the
	 * UI-thread methods it calls.
	 */
	private Handler handler=new Handler();
	
	@AfterViews
	void init()
	{
		displayPageTitle("动态地图");
		initWorkDynamicList();
		// initFilter must run before initMapStatus, which centres on the city that initFilter
		// loads; requests also read the filter param created there.
		initFilter();
        initMapConfig();
        setMapListener();
        initMapStatus();
	}
	
	private void initWorkDynamicList() {
		if (mWorkDynamicMakerManager == null) {
			mWorkDynamicMakerManager = new WorkDynamicMakerManager();
		}
		if (mWorkDynamicMapDataItems == null) {
			mWorkDynamicMapDataItems = new ArrayList<WorkDynamicMapDataItem>();
		}
	}

	@Override
	protected void findMapViewByID() {
		mMapView = mapView;
	}

	@Override
	protected void customedMapUI() {
	
	}

	@SuppressWarnings("deprecation")
	private void setMapListener() {
		setIMapStatus(new IMapStatus() {

            @Override
            public void onMapLoaded() {
            	// Each load or camera stop ends the current rotation before data for the new
            	// region is asked for.
            	cancelShowMapMakerTask();
            	updateMapData();
            }

            @Override
            public void onMapCameraStartChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onMapCameraChangeFinish(CameraPosition cameraPosition) {
            	cancelShowMapMakerTask();
            	updateMapData();
            }
        });

		setIMapMakerListener(new IMapMakerListener() {

            @Override
            public boolean onMarkerClickListener(Marker marker) {
            	if (marker.getObject() != null
                        && marker.getObject() instanceof WorkDynamicMapDataItem) {
                    // The rotation is stopped so the next batch does not clear the map under this
                    // window; returning true consumes the click.
                    marker.showInfoWindow();
                    cancelShowMapMakerTask();
                }
                return true;
            }
        });

		setIMapClickListener(new IMapClickListener() {

            @Override
            public void onMapLongClickListener(LatLng latLng) {
            }

			@Override
			public void onMapClickListener(LatLng latLng) {
				// Restarting posts the task at once, so the next batch is drawn right away.
				mWorkDynamicMakerManager.closedAllMakerInfoWindow();
				startShowMapMakerTask();
			}
        });

		mAMap.setInfoWindowAdapter(this);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public View getInfoWindow(Marker marker) {
		View view=null;
        // Only markers that carry a WorkDynamicMapDataItem get the custom view; any other marker
        // gets null.
        if (marker.getObject() != null&&marker.getObject() instanceof WorkDynamicMapDataItem) {
        	view = LayoutInflater.from(mContext).inflate(R.layout.item_map_work_dynamic_marker, null);
        	render(marker, view);
        }
        return view;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	@SuppressWarnings("deprecation")
	public void render(Marker marker, View view) {
		WorkDynamicMapDataItem dataItem = (WorkDynamicMapDataItem) marker.getObject();
		TextView tvNameTitle = (TextView) view.findViewById(R.id.tv_name_title);
		TextView tvDes = (TextView) view.findViewById(R.id.tv_des);
		TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
		
		if(dataItem!=null) {
			// 定位动态
			if(MapWorkDynamicDataType.BUILDING_LOCATION.getCode()==dataItem.getiWorkType() ) {
				String name=dataItem.getsUserName();
				String title=dataItem.getsUserTitle();
				// Names longer than six characters are cut to six plus "...", e.g. "ABCDEFG"
				// becomes "ABCDEF...".
				if(name.length()>6) {
					name=name.substring(0,6)+"...";
				}
				// An empty title falls back to a default role that depends on the item type.
				if(TextUtils.isEmpty(title)) {
					title="项目分析师";
				}
				setTextViewContent(tvNameTitle, String.format("%s-%s", name,title));
				setTextViewContent(tvDes,String.format("定位%s", dataItem.getsBuildingName()));
			}
			// 初次拜访客户动态
			if(MapWorkDynamicDataType.VISIT_CUSTOMER.getCode()==dataItem.getiWorkType() ) {
				String name=dataItem.getsUserName();
				String title=dataItem.getsUserTitle();
				if(name.length()>6) {
					name=name.substring(0,6)+"...";
				}
				if(TextUtils.isEmpty(title)) {
					title="销售人员";
				}
				setTextViewContent(tvNameTitle, String.format("%s-%s", name,title));
				setTextViewContent(tvDes,"初次拜访客户");
			}
			// The time is set for every item, even one whose type matches neither branch above.
			setTextViewContent(tvTime, dataItem.getsCreateTime());
		}
	}

	private void setTextViewContent(TextView textView, String content) {
        if (textView != null) {
            // Null or empty content shows as an empty string.
            textView.setText(TextUtils.isEmpty(content) ? "" : content);
        }
    }
	
	private void setLatLngBound() {
		// Copies the corners into the CustomLatLng objects created in initMapStatus, which must
		// already have run.
		LatLngBounds latLngBounds=mAMap.getProjection().getVisibleRegion().latLngBounds;
		mMinLatLng.setmLat(String.valueOf(latLngBounds.southwest.latitude));
		mMinLatLng.setmLng(String.valueOf(latLngBounds.southwest.longitude));
		
		mMaxLatLng.setmLat(String.valueOf(latLngBounds.northeast.latitude));
		mMaxLatLng.setmLng(String.valueOf(latLngBounds.northeast.longitude));
	}

	/**
	 * With REUSE propagation the body runs directly when it is already on the UI thread and is
	 * posted there otherwise, so both the background request and the rotation can call it.
	 */
	@UiThread(propagation = UiThread.Propagation.REUSE)
	void clearWorkDynamicMarkersInMap() {
		// 清空当前显示的动态点数组
		mWorkDynamicMakerManager.clearWorkDynamicMakerList();

		// 清空
		mAMap.clear();
	}

	// One request after another, so the result for the latest region and filter is drawn last
	// and two results never mix on the map.
	@Background(id="getWorkDynamicMapData", serial="getWorkDynamicMapData")
	void getWorkDynamicMapData() {
		WorkDynamicMapEntity resEntity=FangjiaAssistantApi.getInstance(mContext).getWorkDynamicMapData(mWorkDynamicFilterParam.getTimeInterval(), mWorkDynamicFilterParam.getRole(), mCurrentCityInfo.getiCodeID(), mMinLatLng, mMaxLatLng, userInfo);
		// On failure the map is only cleared; on success the old markers are removed before new
		// ones are drawn.
		if(commonDealWithNetData(resEntity,false)) {
			clearWorkDynamicMarkersInMap();
			if(resEntity.getData()!=null&&resEntity.getData().getList()!=null&&!resEntity.getData().getList().isEmpty()) {
				ArrayList<WorkDynamicMapDataItem> items=resEntity.getData().getList();
				// A small result is drawn once, and the rotation stays idle because updateMapData
				// reset mTimes to 0.
				if(items.size()<=MAX_MAKERS_NUM) {
					addWorkDynamicItemsToMap(items);
				}
				if(items.size()>MAX_MAKERS_NUM) {
					// The batch list and counters change on the UI thread, where the rotation reads
					// them.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// mTimes is the batch count rounded up: 25 items give 25/10 = 2, plus
							// 1 for the remainder of 5, so 3.
							mTimes=items.size()/MAX_MAKERS_NUM;
							if(items.size()%MAX_MAKERS_NUM!=0) {
								mTimes++;
							}
							mShowTimes=0;
							mWorkDynamicMapDataItems.clear();
							mWorkDynamicMapDataItems.addAll(items);
							// Posting now shows the first batch without waiting DELAY_TIME.
							startShowMapMakerTask();
						}
					});
				}
			}
		} else {
			clearWorkDynamicMarkersInMap();
		}
	}

	private void updateMapData()
	{
		isMoving = true;
		// The batches of the previous query are dropped; only a result of more than
		// MAX_MAKERS_NUM items sets new ones.
		mTimes = 0;
		CameraPosition cameraPosition = mAMap.getCameraPosition();
		// At or below this zoom no request is sent and the map is emptied.
		if (cameraPosition.zoom > MapWorkDynamicConfig.MIN_ZOOM_SHOW_DATA)
		{
			setLatLngBound();
			getWorkDynamicMapData();
		}
		else
		{
			clearWorkDynamicMarkersInMap();
		}
	}

	@UiThread
	void addWorkDynamicItemsToMap(ArrayList<WorkDynamicMapDataItem> items) {
		if (items != null && items.size() > 0) {
			for (WorkDynamicMapDataItem itemData : items) {
				// Only the two rendered types are drawn; the manager must accept the item before a
				// marker is made, and the marker is handed to the manager right after its item.
				if(MapWorkDynamicDataType.BUILDING_LOCATION.getCode()==itemData.getiWorkType() ||MapWorkDynamicDataType.VISIT_CUSTOMER.getCode()==itemData.getiWorkType() ) {
					// 更新管理者
					if (mWorkDynamicMakerManager.addItemToWorkDynamicMakerList(itemData)) {
						if (itemData.getsLat() != null && itemData.getsLon() != null) {
							// 添加地图覆盖物
							Marker marker = addItemToMap(itemData);
							// 覆盖物添加一个对应的item对象
							mWorkDynamicMakerManager.addMakerToWorkDynamicMakerList(marker);
						}
					}
				}
			}
		}
	}
	
	private void cancelShowMapMakerTask() {
		// Setting the moving flag also stops an already queued run from posting itself again.
		isMoving = true;
		handler.removeCallbacks(showMapMakerTask);
	}

	private void startShowMapMakerTask() {
		isMoving = false;
		// Removing first keeps a single copy of the task queued.
		handler.removeCallbacks(showMapMakerTask);
		handler.post(showMapMakerTask);
	}
	
	private Runnable showMapMakerTask=new Runnable() {
		
		@Override
		public void run() {
			// 地图未移动且有分批显示的数据时，显示下一批
			if(!isMoving&&mTimes!=0) {
				clearWorkDynamicMarkersInMap();
				int current;
				// With 25 items in 3 batches, mShowTimes 1 gives current 1 and indices 0-9, and 2
				// gives 10-19. Then 3 gives current 0 and the last ten, 15-24, so the final batch
				// is always full. At 4 it starts over at 0-9.
				mShowTimes++;
				current=mShowTimes%mTimes;
				if(mWorkDynamicMapDataItems!=null&&mWorkDynamicMapDataItems.size()>0) {
					if(current!=0) {
						ArrayList<WorkDynamicMapDataItem> items=new ArrayList<WorkDynamicMapDataItem>();
						for(int index=(current-1)*MAX_MAKERS_NUM;index<current*MAX_MAKERS_NUM;index++) {
							items.add(mWorkDynamicMapDataItems.get(index));
						}
						addWorkDynamicItemsToMap(items);
					} else {
						ArrayList<WorkDynamicMapDataItem> items=new ArrayList<WorkDynamicMapDataItem>();
						for(int index=mWorkDynamicMapDataItems.size()-MAX_MAKERS_NUM;index<mWorkDynamicMapDataItems.size();index++) {
							items.add(mWorkDynamicMapDataItems.get(index));
						}
						addWorkDynamicItemsToMap(items);
					}
				}
			}
			// While not moving, the task reposts every DELAY_TIME even with no batches, until
			// cancelShowMapMakerTask removes it.
			if(!isMoving) {
				handler.postDelayed(this, DELAY_TIME);
			}
		}
	};

	// 将动态覆盖物添加到地图中显示
	private Marker addItemToMap(WorkDynamicMapDataItem item) {
		// Callers pass only the two handled types, so one of these branches sets the icon before
		// it is used.
		if(MapWorkDynamicDataType.BUILDING_LOCATION.getCode()==item.getiWorkType()) {
			mBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.maker_building_location);
		} else if(MapWorkDynamicDataType.VISIT_CUSTOMER.getCode()==item.getiWorkType()) {
			mBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.maker_visit_customer);
		}
		
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.icon(mBitmapDescriptor);
		// Coordinates arrive as strings and are parsed here; the caller has checked that both are
		// non-null.
		LatLng latLng = new LatLng(Double.parseDouble(item.getsLat()),
                Double.parseDouble(item.getsLon()));
		markerOptions.position(latLng);
		markerOptions.visible(true);
		markerOptions.title("test");
		Marker marker = mAMap.addMarker(markerOptions);
		// The item stored on the marker is what the click listener and the info window read back.
		marker.setObject(item);
		return marker;
	}

	/**
	 * 过滤初始化
	 */
	private void initFilter() {
		// The city is loaded first, because initMapStatus centres on it and every request sends
		// its code.
		mCurrentCityInfo=WorkDynamicCityInfoManager.getCityInfo(mContext);
		// 过滤参数
		mWorkDynamicFilterParam = new MapWorkDynamicFilterParam();
		mWorkDynamicFilterParam.initMapType();
		// 过滤Fragment
		mMapWorkDynamicFilterFragment_ = new MapWorkDynamicFilterFragment_();
		mMapWorkDynamicFilterFragment_.setFilterListener(new IWorkDynamicFilterListener() {
			@Override
			public void onSelectFilterSuccess(MapWorkDynamicFilterParam workDynamicFilterParam) {
				// Only role and time interval are copied into the param that the requests read.
				mWorkDynamicFilterParam.setRole(workDynamicFilterParam.getRole());
				mWorkDynamicFilterParam.setTimeInterval(workDynamicFilterParam.getTimeInterval());
				cancelShowMapMakerTask();
				updateMapData();
			}

			@Override
			public void onSelectFilterFail()
			{
			}
		});

		libAddOrSwitchFragment(R.id.map_work_dynamic_selected_bar_rl,
                mMapWorkDynamicFilterFragment_);
	}
	/**
	 * 设置地图初始状态
	 */
	private void initMapStatus() {
		if (mMinLatLng == null)
		{
			mMinLatLng = new CustomLatLng();
		}
		if (mMaxLatLng == null)
		{
			mMaxLatLng = new CustomLatLng();
		}
		LatLng latlng = new LatLng(Double.parseDouble(mCurrentCityInfo.getsLat()), Double.parseDouble(mCurrentCityInfo.getsLon()));
		// Starts the camera on the city's coordinates at the default zoom.
		mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, MapWorkDynamicConfig.DEFAULT_ZOOM));
	}

	@Override
	protected void onDestroy() {
		// The rotation reposts itself; it stops with the screen.
		cancelShowMapMakerTask();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open filter panel, and leaves the screen only when no panel is
		// showing.
		if (mMapWorkDynamicFilterFragment_.isFilterShowing()) {
			mMapWorkDynamicFilterFragment_.closedFilter();
		} else {
			super.onBackPressed();
		}
	}
}
