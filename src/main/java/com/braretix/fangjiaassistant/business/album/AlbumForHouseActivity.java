/*
 * Shows a building's album as one pager of images from all categories, with a navigation fragment
 * of category tabs above it. afterView connects the fragment, shows progress and starts a
 * background fetch keyed by the building id extra; refreshUi then runs on the UI thread, where
 * comineData flattens the albums into image items, navigation entries and a position-to-category
 * map, and hands them to the pager and fragment. Tab selection turns a tab position into a
 * category ID and then into a pager index through getIndexByIcat. The pager's category-change
 * callbacks set the shared isNext flag before asking the fragment to select a tab, which decides
 * whether the first or last image of a category is used.
 */
package com.braretix.fangjiaassistant.business.album;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseProjectActivity;
import com.braretix.fangjiaassistant.business.album.entity.Navigation;
import com.braretix.fangjiaassistant.business.album.fragment.NavigationFragment;
import com.braretix.fangjiaassistant.business.album.fragment.NavigationFragment_;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.fangjiaassistant.buildingInfo.AlbumBean;
import com.braretix.library.api.entity.fangjiaassistant.buildingInfo.AlbumListEntity;
import com.melbetor.library.helper.ImageLoader.ImageLoader;
import com.melbetor.library.util.DevUtil;
import com.melbetor.library.widget.photoview.ImageItem;
import com.melbetor.library.widget.photoview.PhotoViewAttacher;
import com.melbetor.library.widget.photoview.ZoomInOrZoomOutViewPager;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 相册浏览
 */
@EActivity(R.layout.activity_album)
public class AlbumForHouseActivity extends BaseProjectActivity implements
        PhotoViewAttacher.OnPhotoTapListener, NavigationFragment.onSelectorNavigationListener,
        ZoomInOrZoomOutViewPager.onAlbumIcatChangeListener {

    /**
     * Intent extra key; jumpToSelf writes it and getAlumData reads it.
     */
    private static final String XF_ID = "xf_id";
    @ViewById(R.id.album_pager)
    ZoomInOrZoomOutViewPager albumViewpager;
    @ViewById(R.id.title_pagelabel_tv)
    View alumTitle;
    @ViewById(R.id.album_pager_bg)
    ImageView pagerBg;
    /**
     * Keyed by the album's position in mAlbumData, with the category name as label; rebuilt each
     * time comineData runs.
     */
    private SparseArray<Navigation> navs = null;

    private NavigationFragment_ mNavigationFragment;
    /**
     * Every image of every category in album order; pager indexes and getIndexByIcat results point
     * into this list.
     */
    private ArrayList<ImageItem> mImageItems;
    private ArrayList<AlbumBean> mAlbumData;
    private Bundle mExtras;
    /**
     * Maps album position to category ID; get(position) reads it one way and
     * indexOfValue(categoryId) the other.
     */
    private SparseIntArray arrayTemp;
    private int mSelectCat;// 初始化界面时所选中要显示的相册类的类型ID
    /**
     * Set on the first global layout pass and never reset, because the layout listener is not
     * removed and fires again on later layouts.
     */
    private boolean isLoaded = false;

    @AfterViews
    void afterView() {
        // The fragment is declared in the layout, so it is already attached once the views are
        // bound.
        mNavigationFragment = (NavigationFragment_) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_navigation);
        mNavigationFragment.setOnSelectorNavigationListener(this);
        mExtras = getIntent().getExtras();
        arrayTemp = new SparseIntArray();
        // getAlumData closes this progress whether or not the fetch returns data.
        libShowLoadingProgress();
        getAlumData();

        ImageLoader.getInstance(mContext).loadImageRes(pagerBg,
                R.drawable.album_bg);
    }

    /**
     * Runs on a background thread so the network call stays off the main thread; refreshUi is
     * posted back to the UI thread.
     */
    @Background(id = "bg_alum")
    void getAlumData() {
        int xfID = mExtras.getInt(XF_ID);
        AlbumListEntity entity = FangjiaAssistantApi.getInstance(mContext)
                .getAlbumData(xfID, userInfo);
        // When the response is rejected or has no data, mAlbumData stays unset and only the
        // progress is closed.
        if (commonDealWithNetData(entity) && entity.getData() != null) {
            mAlbumData = entity.getData().getList();
            refreshUi();
        }
        libCloseLoadingProgress();
    }

    @UiThread
    void refreshUi() {
        // The request may finish after the user has left the screen.
        if (isFinishing()) {
            return;
        }
        if (mAlbumData != null) {
            comineData();
            // Categories can exist with no images; in that case the toast is shown and no tabs are
            // set.
            if (mImageItems != null && mImageItems.size() > 0) {
                albumViewpager.setData(mImageItems,
                        ImageLoader.getInstance(AlbumForHouseActivity.this),
                        R.drawable.album_progress, this, tvPageLabel);
                albumViewpager.setOnAlbumIcatChangeListener(this);
                if (navs.size() > 0) {
                    mNavigationFragment.setNavs(navs);
                    // mSelectCat is the first album's category. indexOfValue gives the first map
                    // index holding it, and because the keys were put in order as 0..n-1 that
                    // index equals the position key. For example, categories [7, 9] give
                    // indexOfValue(7) = 0 and navs.get(0).
                    final Navigation selected = navs.get(arrayTemp
                            .indexOfValue(mSelectCat));
                    if (selected != null) {
                        // The tab click waits for the fragment's scroll view to finish its layout
                        // so the selection happens on measured views.
                        mNavigationFragment.mHorizontalScrollView
                                .getViewTreeObserver()
                                .addOnGlobalLayoutListener(
                                        new ViewTreeObserver.OnGlobalLayoutListener() {

                                            @Override
                                            public void onGlobalLayout() {
                                                // 布局完成后只选中一次初始相册
                                                if (!isLoaded) {
                                                    mNavigationFragment
                                                            .setNavigatorClick(selected
                                                                    .getType());
                                                }
                                                isLoaded = true;
                                            }
                                        });

                    } else {
                        // Without a matching tab, the pager starts at its first image.
                        albumViewpager.setCurrentItem(0);
                    }
                }

            } else {
                libShowToast("当前无相册");
            }
        }

    }

    /**
     * For example, albums (cat 3, two urls), (cat 5, no urls), (cat 8, one url) give image
     * categories [3, 3, 8], navs keys 0..2 and arrayTemp {0:3, 1:5, 2:8}; the empty category keeps
     * a tab but has no images.
     */
    private void comineData() {
        navs = new SparseArray<Navigation>();
        if (mImageItems == null) {
            mImageItems = new ArrayList<ImageItem>();
        } else {
            mImageItems.clear();
        }
        int size = mAlbumData.size();

        for (int i = 0; i < size; i++) {
            AlbumBean bean = mAlbumData.get(i);
            int type = bean.getiCateID();
            // The first album's category becomes the one selected when the screen opens.
            if (i == 0) {
                mSelectCat = type;
            }
            ArrayList<String> picUrls = bean.getaAlbumImgs();
            if (picUrls != null && picUrls.size() > 0) {
                for (int k = 0; k < picUrls.size(); k++) {

                    ImageItem imageItem = new ImageItem();
                    String url = picUrls.get(k);
                    imageItem.setiCat(type);
                    imageItem.setsUrl(url);
                    mImageItems.add(imageItem);
                }
            }
            navs.put(i, new Navigation(i, bean.getsCateName()));
            arrayTemp.put(i, type);
        }
    }

    private boolean isNext = true;

    /**
     * Returns the pager index of the first image of the category when isNext is true, or the last
     * image when it is false. Returns -1 if no image has that category. Each lookup on a non-empty
     * list sets isNext back to true, so a tap on a category lands on its first image.
     */
    private int getIndexByIcat(int icat) {
        int startIndex = -1;
        if (mImageItems != null && mImageItems.size() > 0) {
            int allSize = mImageItems.size();

            if (isNext) {
                // 全局相册，所以先得到要跳转的iCat,再得到该iCat在界面切换的位置 ,向前的
                for (int i = 0; i < allSize; i++) {
                    if (icat == mImageItems.get(i).getiCat()) {
                        startIndex = i;
                        break;
                    }
                }
            } else {// 向后的
                for (int i = allSize - 1; i >= 0; i--) {
                    if (icat == mImageItems.get(i).getiCat()) {
                        startIndex = i;
                        break;
                    }
                }
            }

            isNext = true;

        }
        return startIndex;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        hideOrVibleNavigator();
        if (alumTitle.getVisibility() == View.VISIBLE) {
            alumTitle.setVisibility(View.GONE);
        } else {
            alumTitle.setVisibility(View.VISIBLE);
        }
    }

    public void hideOrVibleNavigator() {
        if (mNavigationFragment != null) {
            mNavigationFragment.hideOrVisbleNavigator();
        }
    }

    @Override
    public void selector(Navigation navigation, int position) {// navigator选中事件
        // SparseIntArray.get returns 0 for a position that was never put.
        int iCatid = arrayTemp.get(position);

        // Uses the current isNext, which the jump callbacks may have set to false.
        int startIndex = getIndexByIcat(iCatid);
        DevUtil.v("start", startIndex + "");
        if (startIndex != -1) {
            albumViewpager.setCurrentItem(startIndex);
            // The label is 1-based: pager index 2 of 5 images shows "3/5".
            displayPageTitle(albumViewpager.getCurrentItem() + 1 + "/"
                    + mImageItems.size());
        }
    }

    @Override
    public void jumpToTarget(int icat) {
        // Set before the tab click so a later lookup lands on the category's first image.
        isNext = true;
        DevUtil.v("start", "jumpToTarget");
        performNavClick(icat);

    }

    @Override
    public void jumpToTargetReverse(int icat) {// 反向跳转到相册
        // False makes the next lookup pick the category's last image, so going backwards enters
        // the previous category at its end.
        isNext = false;
        DevUtil.v("start", "jumpToTargetReverse");
        performNavClick(icat);

    }

    private void performNavClick(int icat) {
        // A tab is selected only if at least one image carries this category; categories without
        // images are ignored.
        if (mImageItems != null && mImageItems.size() > 0) {
            int size = mImageItems.size();
            for (int i = 0; i < size; i++) {
                if (icat == mImageItems.get(i).getiCat()) {
                    // Same position lookup through indexOfValue as in refreshUi.
                    Navigation selected = navs.get(arrayTemp.indexOfValue(icat));
                    if (selected != null) {
                        mNavigationFragment.setNavigatorClick(selected.getType());
                    }
                    return;
                }
            }
        }
    }

    private boolean isListEmty(ArrayList arrayList) {
        if (arrayList == null || arrayList.size() < 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Starts the generated AlbumForHouseActivity_ subclass, where the annotated views and
     * background methods are wired in.
     */
    public static void jumpToSelf(Context ctx, int buidingID) {
        Intent in = new Intent(ctx, AlbumForHouseActivity_.class);
        in.putExtra(XF_ID, buidingID);
        ctx.startActivity(in);
    }

}
