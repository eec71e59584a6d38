/*
 * Holds the labels and selectable items for up to three filter tabs: each tab has a name and a
 * root list, and the first and third tabs also carry a nested list of item lists.
 */
package com.braretix.fangjiaassistant.business.filter.projectfilter.data;

import com.melbetor.library.widget.select.depend.SelectItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Every list field starts as an empty ArrayList, so a getter returns a non-null list unless a
 * setter was given null.
 */
public class ProjectFilterData {

    private String firstTabName;

    /**
     * Callers fill this by adding to the list the getter returns, because the getter hands back
     * the field itself.
     */
    private List<SelectItemModel> firstRootList = new ArrayList<>();

    /**
     * Nothing here checks that the outer list's size matches firstRootList, so any caller that
     * pairs them by index must keep them aligned.
     */
    private List<List<SelectItemModel>> firstChildList = new ArrayList<>();

    private String secondTabName;

    /**
     * The second tab has only a root list and no nested list.
     */
    private List<SelectItemModel> secondRootList = new ArrayList<>();

    private String thirdTabName;

    private List<SelectItemModel> thirdRootList = new ArrayList<>();

    private List<List<SelectItemModel>> thirdChildList = new ArrayList<>();

    public String getFirstTabName() {
        return firstTabName;
    }

    public void setFirstTabName(String firstTabName) {
        this.firstTabName = firstTabName;
    }

    public List<SelectItemModel> getFirstRootList() {
        return firstRootList;
    }

    /**
     * Replaces the list outright, so items added earlier through the old getter result are no
     * longer seen here.
     */
    public void setFirstRootList(List<SelectItemModel> firstRootList) {
        this.firstRootList = firstRootList;
    }

    public List<List<SelectItemModel>> getFirstChildList() {
        return firstChildList;
    }

    public void setFirstChildList(List<List<SelectItemModel>> firstChildList) {
        this.firstChildList = firstChildList;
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

    public String getThirdTabName() {
        return thirdTabName;
    }

    public void setThirdTabName(String thirdTabName) {
        this.thirdTabName = thirdTabName;
    }

    public List<SelectItemModel> getThirdRootList() {
        return thirdRootList;
    }

    public void setThirdRootList(List<SelectItemModel> thirdRootList) {
        this.thirdRootList = thirdRootList;
    }

    public List<List<SelectItemModel>> getThirdChildList() {
        return thirdChildList;
    }

    public void setThirdChildList(List<List<SelectItemModel>> thirdChildList) {
        this.thirdChildList = thirdChildList;
    }
}
