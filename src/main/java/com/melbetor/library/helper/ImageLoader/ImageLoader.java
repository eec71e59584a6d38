/*
 * Loads images from http(s) URLs or local paths into views without blocking the caller. load first
 * sets a placeholder, then a three-thread pool decodes a sampled bitmap and a main-looper handler
 * shows it. Decoded bitmaps sit in a byte-sized LRU cache keyed by url plus target size, so a
 * later request for the same url and size is shown at once with no placeholder. A weak map from
 * each view to the key it last asked for decides whether a finished load may still touch that
 * view, so a recycled list item shows only its newest request.
 */
package com.melbetor.library.helper.ImageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.melbetor.library.helper.ImageHelper;
import com.melbetor.library.helper.ImageLoader.depend.Callback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在后台线程加载网络地址或本地文件的图片到View，加载中和失败时显示占位图
 */
public class ImageLoader {

    /**
     * Created on the first getInstance call and shared by all later callers; only the Context
     * passed on that first call is used.
     */
    private static ImageLoader instance;

    private final Context mContext;
    /**
     * Bound to the main looper so bitmaps, placeholders and callbacks coming from worker threads
     * are applied on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * At most three decodes or downloads run at once; further requests wait in the pool's queue.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);
    private final LruCache<String, Bitmap> mCache;
    // 每个View当前要显示的图片，列表复用View时旧的结果不再显示
    private final Map<View, String> mViewKeys = new WeakHashMap<View, String>();

    private ImageLoader(Context context) {
        mContext = context.getApplicationContext();
        // The budget is one eighth of the heap limit in bytes, e.g. a 256 MB max memory gives 32
        // MB.
        int size = (int) (Runtime.getRuntime().maxMemory() / 8);
        mCache = new LruCache<String, Bitmap>(size) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Counts each entry by its pixel bytes so the budget is in bytes: a 1080x1920
                // ARGB_8888 bitmap has 4320 row bytes times 1920 rows, 8294400 bytes, so about
                // four fit in 32 MB.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    /**
     * Width and height 0 make load use the screen size.
     */
    public void loadImage(View view, String url, int placeholderResId) {
        load(view, url, placeholderResId, 0, 0, null);
    }

    public void loadImage(ImageView view, String url, int placeholderResId, Callback callback) {
        load(view, url, placeholderResId, 0, 0, callback);
    }

    public void loadImage(ImageView view, String url, int placeholderResId, int width, int height) {
        load(view, url, placeholderResId, width, height, null);
    }

    /**
     * Dropping the view's key first means a load still running for this view finds no match and
     * won't overwrite the resource set here.
     */
    public void loadImageRes(ImageView view, int resId) {
        mViewKeys.remove(view);
        view.setImageResource(resId);
    }

    /**
     * 清除该文件的缓存，同一路径的新图片会重新读取
     */
    public void remove(File file) {
        // Keys are path#width#height, so this prefix matches every size cached for a url that was
        // exactly this absolute path; relative or differently spelled paths are not matched.
        String prefix = file.getAbsolutePath() + "#";
        // Iterates over a snapshot copy so removing entries does not disturb the iteration.
        for (String key : mCache.snapshot().keySet()) {
            if (key.startsWith(prefix)) {
                mCache.remove(key);
            }
        }
    }

    /**
     * The key is recorded for the view before the cache lookup, so any older pending result for
     * that view is rejected later; a cache hit is shown synchronously and its callback runs on the
     * caller's thread.
     */
    private void load(final View view, final String url, final int placeholderResId,
                      int width, int height, final Callback callback) {
        if (TextUtils.isEmpty(url)) {
            mViewKeys.remove(view);
            setPlaceholder(view, placeholderResId);
            if (callback != null) {
                callback.onError();
            }
            return;
        }
        // Either dimension zero or negative replaces both with the screen's pixel size, so 0x0 and
        // 300x0 share one cache entry.
        if (width <= 0 || height <= 0) {
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            width = dm.widthPixels;
            height = dm.heightPixels;
        }
        final int maxWidth = width;
        final int maxHeight = height;
        final String key = url + "#" + width + "#" + height;
        mViewKeys.put(view, key);
        Bitmap cached = mCache.get(key);
        if (cached != null) {
            setBitmap(view, cached);
            if (callback != null) {
                callback.onSuccess(cached);
            }
            return;
        }
        setPlaceholder(view, placeholderResId);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(url, maxWidth, maxHeight);
                if (bitmap != null) {
                    // Cached even if the view has moved on, so the next request for this key hits
                    // the cache; failures are not cached and will be retried.
                    mCache.put(key, bitmap);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Compares with the key the view holds now, on the main thread; if the
                        // view was given another url, an empty url or loadImageRes meanwhile, this
                        // result is dropped without calling the callback.
                        if (!key.equals(mViewKeys.get(view))) {
                            return;
                        }
                        if (bitmap != null) {
                            setBitmap(view, bitmap);
                            if (callback != null) {
                                callback.onSuccess(bitmap);
                            }
                        } else {
                            setPlaceholder(view, placeholderResId);
                            if (callback != null) {
                                callback.onError();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns null for every failure, including network errors, non-200 responses, undecodable
     * data and out of memory, which load turns into the placeholder and onError.
     */
    private Bitmap decode(String url, int maxWidth, int maxHeight) {
        try {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                return ImageHelper.decodeFile(url, maxWidth, maxHeight);
            }
            byte[] data = download(url);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass only reads the image's size into options without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            // The second pass decodes with the sample size ImageHelper.sampleSize derives from the
            // real and the maximum sizes.
            options.inSampleSize = ImageHelper.sampleSize(options.outWidth, options.outHeight, maxWidth, maxHeight);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError e) {
            // Out of memory is caught separately since it is an Error, not an Exception, and
            // returns null without a trace.
            return null;
        }
    }

    /**
     * Reads the whole response into memory; connect and read each time out after 15 seconds.
     */
    private byte[] download(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try {
            // Any status other than 200, including redirects and 204, throws, which decode reports
            // as a failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            return out.toByteArray();
        } finally {
            // Runs on success and on throw, releasing the connection either way.
            conn.disconnect();
        }
    }

    /**
     * ImageViews get the bitmap as their image; any other view gets it as its background.
     */
    private void setBitmap(View view, Bitmap bitmap) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        } else {
            view.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), bitmap));
        }
    }

    private void setPlaceholder(View view, int resId) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        } else {
            view.setBackgroundResource(resId);
        }
    }
}
