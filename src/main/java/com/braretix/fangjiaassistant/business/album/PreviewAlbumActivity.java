/*
 * Shows a list of image paths in a zoomable pager fragment, opened with the paths and a start
 * index as extras, as MultipleAlbumActivity does. afterViews makes the title bar translucent and
 * builds a ScalableViewPagerFragment_ that carries the list and index as arguments. That fragment
 * then replaces the container's content, and tapping a photo shows or hides the title bar.
 */
package com.braretix.fangjiaassistant.business.album;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseProjectActivity;
import com.braretix.fangjiaassistant.business.album.fragment.ScalableViewPagerFragment_;
import com.melbetor.library.widget.photoview.PhotoViewAttacher;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 已选图片预览
 */
@EActivity(R.layout.activity_single_album)
public class PreviewAlbumActivity extends BaseProjectActivity implements
        PhotoViewAttacher.OnPhotoTapListener {

    @ViewById(R.id.layout_title)
    RelativeLayout tiltleWrap;

    @Extra
    int currentPostion;

    @Extra
    ArrayList<String> mImageUrls;

    private ScalableViewPagerFragment_ mFragment;

    @AfterViews
    void afterViews() {
        // Translucent black, so images stay visible behind the title bar.
        tiltleWrap.setBackgroundColor(Color.parseColor("#4a000000"));
        tvPageLabel.setTextColor(getResources().getColor(R.color.color_of_blue));
        initTitle(R.string.album_preview);
        showAlbum(mImageUrls, currentPostion);
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        if (tiltleWrap.getVisibility() == View.VISIBLE) {
            tiltleWrap.setVisibility(View.GONE);
        } else {
            tiltleWrap.setVisibility(View.VISIBLE);
        }
    }

    private void showAlbum(ArrayList<String> urls, int postion) {
        // The urls parameter replaces the field only when it holds images.
        if (urls != null && urls.size() != 0) {
            this.mImageUrls = urls;
        }
        // With no images to show, the activity is closed.
        if (this.mImageUrls == null || mImageUrls.size() == 0) {
            finish();
        }
        mFragment = buildFragment(mImageUrls, postion);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.single_album_fl, mFragment);
        ft.commit();
    }

    private ScalableViewPagerFragment_ buildFragment(ArrayList<String> urls,
                                                     int postion) {
        ScalableViewPagerFragment_ spf = new ScalableViewPagerFragment_();
        // The fragment gets the shared page label to show its index and this activity as its tap
        // listener, which is how onPhotoTap is reached.
        spf.setTvIndexView(tvPageLabel);
        spf.setOnTapClickListener(this);
        Bundle args = new Bundle();
        // The arguments carry the list and the start index under these keys.
        args.putStringArrayList("image_urls", urls);
        args.putInt("current_position", postion);
        spf.setArguments(args);
        return spf;
    }

}
