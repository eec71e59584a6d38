/*
 * Receives one ImageLoader load outcome: the bitmap shown, or failure.
 */
package com.melbetor.library.helper.ImageLoader.depend;

import android.graphics.Bitmap;

/**
 * 图片加载结果回调，在主线程调用
 */
public interface Callback {

    void onSuccess(Bitmap bitmap);

    void onError();
}
