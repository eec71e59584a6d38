/*
 * Data model for a two-tab selection widget. Each tab has a display name and a root list of
 * SelectItemModel entries.
 */
package com.braretix.fangjiaassistant.business.filter.workdynamicfilter.data;

import com.melbetor.library.widget.select.depend.SelectItemModel;

import java.util.ArrayList;
import java.util.List;

public class WorkDynamicFilterData {

    private String firstTabName;
    /**
     * The lists start empty, so getters return non-null until a setter is given null. Setters
     * store the caller's list object itself, so later changes by the caller show up here.
     */
    private List<SelectItemModel> firstRootList = new ArrayList<>();

    private String secondTabName;
    private List<SelectItemModel> secondRootList = new ArrayList<>();

    public String getFirstTabName() {
        return firstTabName;
    }

    public void setFirstTabName(String firstTabName) {
        this.firstTabName = firstTabName;
    }

    public List<SelectItemModel> getFirstRootList() {
        return firstRootList;
    }

    public void setFirstRootList(List<SelectItemModel> firstRootList) {
        this.firstRootList = firstRootList;
    }

    public String getSecondTabName() {
        return secondTabName;
    }

    public void setSecondTabName(String secondTabName) {
        this.secondTabName = secondTabName;
    }

    public List<SelectItemModel> getSecondRootList() {
        return secondRootList;
    }

    public void setSecondRootList(List<SelectItemModel> secondRootList) {
        this.secondRootList = secondRootList;
    }
}
