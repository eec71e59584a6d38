/*
 * Each setter writes extras onto one shared intent and returns the builder, so all options must be
 * set before start. start points the intent at the crop screen and launches it from the fragment
 * for a result.
 */
package com.braretix.fangjiaassistant.business.crop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

/**
 * 裁剪图片的构建器：new Crop(源).output(目标).asSquare()/withAspect(x, y).withMaxSize(w, h).start(...)，
 * 结果以请求码 REQUEST_CROP 回到 Fragment 的 onActivityResult
 */
public class Crop {
    public static final int REQUEST_CROP = 6709;

    static final String EXTRA_ASPECT_X = "aspect_x";
    static final String EXTRA_ASPECT_Y = "aspect_y";
    static final String EXTRA_MAX_X = "max_x";
    static final String EXTRA_MAX_Y = "max_y";

    private Intent mCropIntent;

    public Crop(Uri source) {
        mCropIntent = new Intent();
        mCropIntent.setData(source);
    }

    public Crop output(Uri output) {
        mCropIntent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        return this;
    }

    public Crop withAspect(int x, int y) {
        mCropIntent.putExtra(EXTRA_ASPECT_X, x);
        mCropIntent.putExtra(EXTRA_ASPECT_Y, y);
        return this;
    }

    public Crop asSquare() {
        // Same as withAspect(1, 1), so a later withAspect call overrides it.
        return withAspect(1, 1);
    }

    public Crop withMaxSize(int width, int height) {
        mCropIntent.putExtra(EXTRA_MAX_X, width);
        mCropIntent.putExtra(EXTRA_MAX_Y, height);
        return this;
    }

    public void start(Context context, Fragment fragment) {
        mCropIntent.setClass(context, CropImageActivity.class);
        fragment.startActivityForResult(mCropIntent, REQUEST_CROP);
    }

    /**
     * 裁剪结果的输出地址
     */
    public static Uri getOutput(Intent result) {
        // Returns null when the result intent is null; otherwise returns the uri stored under
        // MediaStore.EXTRA_OUTPUT.
        return result == null ? null : (Uri) result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }
}
