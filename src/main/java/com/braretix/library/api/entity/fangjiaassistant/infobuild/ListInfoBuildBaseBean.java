/*
 * Wraps one page of items of any type T together with paging numbers and the user's name, title
 * and avatar.
 */
package com.braretix.library.api.entity.fangjiaassistant.infobuild;

import java.util.ArrayList;

public class ListInfoBuildBaseBean<T> {
    /**
     * iTotal, iPage and iRows are stored as given; nothing here checks that the list size fits
     * iRows or that iPage is in range.
     */
    private int iTotal; // 总的条目数
    private int iPage; //页码
    private int iRows; //每页条目数
    private String sUserName; //用户名称
    private String sUserTitle; //用户头衔

    private String sAvatarImgUrl; //头像图片

    public int getiTotal() {
        return iTotal;
    }

    public void setiTotal(int iTotal) {
        this.iTotal = iTotal;
    }

    public int getiPage() {
        return iPage;
    }

    public void setiPage(int iPage) {
        this.iPage = iPage;
    }

    public int getiRows() {
        return iRows;
    }

    public void setiRows(int iRows) {
        this.iRows = iRows;
    }

    public String getsUserName() {
        return sUserName;
    }

    public void setsUserName(String sUserName) {
        this.sUserName = sUserName;
    }

    public String getsUserTitle() {
        return sUserTitle;
    }

    public void setsUserTitle(String sUserTitle) {
        this.sUserTitle = sUserTitle;
    }

    public String getsAvatarImgUrl() {
        return sAvatarImgUrl;
    }

    public void setsAvatarImgUrl(String sAvatarImgUrl) {
        this.sAvatarImgUrl = sAvatarImgUrl;
    }

    private ArrayList<T> list;

    public ArrayList<T> getList() {
        // Lazily creates an empty list and keeps it, so getList never returns null: after
        // setList(null) the next call installs a fresh empty list, and items added to it stay in
        // this bean.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(ArrayList<T> list) {
        this.list = list;
    }
}
