/*
 * Shows a list of image items as swipeable pages, each page a new ImageView wrapped in a
 * PhotoViewAttacher and filled through the supplied ImageLoader. setData installs the items, the
 * optional page label and a fresh adapter. A page-change listener registered in the constructor
 * keeps the label at "position+1/total" and compares the getiCat value of the newly selected item
 * with that of the previously selected one. When they differ during a user drag, it calls
 * jumpToTarget for a forward move or jumpToTargetReverse for a backward one, and mLastPosition
 * carries the previous position between selections.
 */
package com.melbetor.library.widget.photoview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbetor.library.helper.ImageLoader.ImageLoader;

import java.util.ArrayList;

/**
 * 说明：可缩放图片的相册ViewPager。页码显示为 "当前/总数"；
 * 用户滑到另一类别的图片时，向后滑回调 jumpToTarget，向前滑回调 jumpToTargetReverse。
 */
public class ZoomInOrZoomOutViewPager extends ViewPager {

    /**
     * Starts empty so getCount and the bounds checks in onPageSelected work before setData;
     * setData then stores the caller's list object itself.
     */
    private ArrayList<ImageItem> mImageItems = new ArrayList<ImageItem>();
    private TextView mTvPageLabel;
    private onAlbumIcatChangeListener mAlbumIcatChangeListener;
    /**
     * Position selected before the current one; comparing it with the new position gives the
     * direction, e.g. 3 to 4 is forward.
     */
    private int mLastPosition;
    private boolean isUserDragging;// 只有用户滑动引起的换页才回调类别变化

    public ZoomInOrZoomOutViewPager(Context context) {
        this(context, null);
    }

    public ZoomInOrZoomOutViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // The flag is set when a drag starts and cleared only at idle, so the settling
                // phase that follows a drag still counts as user-driven.
                if (state == SCROLL_STATE_DRAGGING) {
                    isUserDragging = true;
                } else if (state == SCROLL_STATE_IDLE) {
                    isUserDragging = false;
                }
            }

            @Override
            public void onPageSelected(int position) {
                updatePageLabel(position);
                // Both indexes are bounds-checked against the current list, so an empty list never
                // reaches get.
                if (isUserDragging && mAlbumIcatChangeListener != null && position < mImageItems.size()
                        && mLastPosition < mImageItems.size()) {
                    int iCat = mImageItems.get(position).getiCat();
                    if (iCat != mImageItems.get(mLastPosition).getiCat()) {
                        // Example: items 4 and 5 have iCat 1 and 2; swiping from 4 to 5 calls
                        // jumpToTarget(2), and swiping back from 5 to 4 calls
                        // jumpToTargetReverse(1).
                        if (position > mLastPosition) {
                            mAlbumIcatChangeListener.jumpToTarget(iCat);
                        } else {
                            mAlbumIcatChangeListener.jumpToTargetReverse(iCat);
                        }
                    }
                }
                // Updated on every selection, including ones not caused by a drag, so the next
                // comparison starts from the page actually shown.
                mLastPosition = position;
            }
        });
    }

    /**
     * @param items 图片
     * @param imageLoader 加载图片
     * @param loadingResId 加载中显示的图片
     * @param tapListener 单击图片的回调
     * @param tvPageLabel 显示页码，可为null
     */
    public void setData(ArrayList<ImageItem> items, final ImageLoader imageLoader, final int loadingResId,
                        final PhotoViewAttacher.OnPhotoTapListener tapListener, TextView tvPageLabel) {
        // A null list becomes an empty one, so the adapter reports 0 pages instead of failing.
        mImageItems = items == null ? new ArrayList<ImageItem>() : items;
        mTvPageLabel = tvPageLabel;
        mLastPosition = 0;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImageItems.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the ImageView returned from instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                PhotoViewAttacher attacher = new PhotoViewAttacher(imageView);
                attacher.setOnPhotoTapListener(tapListener);
                // The image is requested by URL each time a page is created, passing loadingResId
                // as the resource meant for the loading state.
                imageLoader.loadImage(imageView, mImageItems.get(position).getsUrl(), loadingResId);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The object is the ImageView returned from instantiateItem.
                container.removeView((View) object);
            }
        });
        // Sets the label for the current page right away, since otherwise it only changes when a
        // page is selected.
        updatePageLabel(getCurrentItem());
    }

    public void setOnAlbumIcatChangeListener(onAlbumIcatChangeListener listener) {
        mAlbumIcatChangeListener = listener;
    }

    private void updatePageLabel(int position) {
        // With no items the label is left untouched rather than showing "1/0".
        if (mTvPageLabel != null && mImageItems.size() > 0) {
            mTvPageLabel.setText((position + 1) + "/" + mImageItems.size());
        }
    }

    public interface onAlbumIcatChangeListener {
        void jumpToTarget(int iCat);

        void jumpToTargetReverse(int iCat);
    }
}
