/*
 * Feeds a list of image URLs from the arguments into a zoomable pager and opens it at a requested
 * page. setTvIndexView and setOnTapClickListener must be called before the views are bound,
 * because afterViews hands both to the pager once. Missing arguments or an empty URL list leave
 * the pager unset.
 */
package com.braretix.fangjiaassistant.business.album.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseProjectFragment;
import com.melbetor.library.helper.ImageLoader.ImageLoader;
import com.melbetor.library.widget.photoview.ImageItem;
import com.melbetor.library.widget.photoview.PhotoViewAttacher;
import com.melbetor.library.widget.photoview.ZoomInOrZoomOutViewPager;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 可缩放的图片翻页，参数 image_urls（图片地址）和 current_position（起始位置）
 */
@EFragment(R.layout.fragment_scalable_view_pager)
public class ScalableViewPagerFragment extends BaseProjectFragment {

    @ViewById(R.id.scalable_view_pager)
    ZoomInOrZoomOutViewPager mViewPager;

    private TextView mTvIndex;
    private PhotoViewAttacher.OnPhotoTapListener mTapListener;

    public void setTvIndexView(TextView tvIndex) {
        mTvIndex = tvIndex;
    }

    public void setOnTapClickListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        mTapListener = listener;
    }

    @AfterViews
    void afterViews() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        ArrayList<String> urls = args.getStringArrayList("image_urls");
        if (urls == null || urls.size() == 0) {
            return;
        }
        ArrayList<ImageItem> items = new ArrayList<>();
        for (String url : urls) {
            ImageItem item = new ImageItem();
            item.setsUrl(url);
            items.add(item);
        }
        // Clamps the start page into range: with 5 images, a requested 7 becomes 4 and -2 becomes
        // 0.
        int position = Math.max(0, Math.min(args.getInt("current_position", 0), items.size() - 1));
        mViewPager.setData(items, ImageLoader.getInstance(mContext), R.drawable.album_progress, mTapListener, mTvIndex);
        mViewPager.setCurrentItem(position);
        if (mTvIndex != null) {
            // The counter is 1-based: page 0 of 5 shows 1/5.
            mTvIndex.setText((position + 1) + "/" + items.size());
        }
    }
}
