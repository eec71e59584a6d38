/*
 * Keeps two independent lists for the work-dynamic map, one of placed markers and one of data
 * items, and each list skips entries it already holds by equals. Nothing links a marker to its
 * item, so callers must add to and clear both in step. The size reported counts markers only.
 */
package com.braretix.fangjiaassistant.business.workdynamic.data;

import com.amap.api.maps.model.Marker;
import com.braretix.library.api.entity.fangjiaassistant.workdynamic.map.WorkDynamicMapDataItem;

import java.util.ArrayList;

public class WorkDynamicMakerManager {
    private ArrayList<Marker> mWorkDynamicMakerList;
    private ArrayList<WorkDynamicMapDataItem> mWorkDynamicMapDataList;

    public WorkDynamicMakerManager() {
        // Fields start null, so this check always passes and both lists are created.
        if(mWorkDynamicMakerList == null) {
            mWorkDynamicMakerList = new ArrayList<>();
            mWorkDynamicMapDataList = new ArrayList<>();
        }
    }

    public void clearWorkDynamicMakerList() {
        if(mWorkDynamicMakerList != null && mWorkDynamicMapDataList != null) {
            mWorkDynamicMakerList.clear();
            mWorkDynamicMapDataList.clear();
        }
    }

    public void addMakerToWorkDynamicMakerList(Marker marker) {
        if(mWorkDynamicMakerList != null && !mWorkDynamicMakerList.contains(marker)) {
            mWorkDynamicMakerList.add(marker);
        }
    }

    /**
     * Returns true only when the item was new and has been added; false means it was already held.
     */
    public boolean addItemToWorkDynamicMakerList(WorkDynamicMapDataItem workDynamicMapDataItem) {
        if(mWorkDynamicMapDataList != null && !mWorkDynamicMapDataList.contains(workDynamicMapDataItem)) {
            mWorkDynamicMapDataList.add(workDynamicMapDataItem);
            return true;
        } else {
            return false;
        }
    }

    public int getWorkDynamicListSize() {
        return (mWorkDynamicMakerList != null) ? mWorkDynamicMakerList.size() : 0;
    }

    public void closedAllMakerInfoWindow() {
        // Only markers whose info window is open are touched.
        if (mWorkDynamicMakerList != null && mWorkDynamicMakerList.size() > 0) {
            for (Marker marker : mWorkDynamicMakerList) {
                if(marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                }
            }
        }
    }
}
