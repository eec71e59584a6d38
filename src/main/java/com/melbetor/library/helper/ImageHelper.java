/*
 * Converts image Uris to file paths, decodes images scaled down by powers of two to fit a bound,
 * and writes bitmaps to files. decodeFile reads only the image bounds first, picks a sample size
 * from them with sampleSize, then decodes for real; loadImage is an instance shortcut to it.
 */
package com.melbetor.library.helper;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 本地图片的读取、缩放与保存
 */
public class ImageHelper {

    private final Context mContext;

    private ImageHelper(Context context) {
        // Keeps the application context, so instances hold no activity.
        mContext = context.getApplicationContext();
    }

    public static ImageHelper getInstance(Context context) {
        // Creates a new instance on every call; nothing is cached.
        return new ImageHelper(context);
    }

    /**
     * 把content://或file://的Uri转成文件路径
     */
    public String getImageUriPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already holds the path, so no query is needed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Asks the content resolver for the DATA column; the first row's value becomes the path.
        Cursor cursor = mContext.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        // Falls back to the Uri's own path when the query yields no cursor, no rows or a null
        // value.
        return path == null ? uri.getPath() : path;
    }

    /**
     * 按不超过maxWidth x maxHeight的大小解码图片，失败返回null
     */
    public Bitmap loadImage(String path, int maxWidth, int maxHeight) {
        return decodeFile(path, maxWidth, maxHeight);
    }

    public static Bitmap decodeFile(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight and returns no
        // bitmap.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static int sampleSize(int width, int height, int maxWidth, int maxHeight) {
        int sample = 1;
        // A zero or negative bound disables scaling and keeps sample at 1.
        if (maxWidth > 0 && maxHeight > 0) {
            // Doubles until both sides fit; for example, 4000x3000 with a 1000x1000 bound gives
            // 2000 at sample 2, then 1000 and 750 at sample 4, so the result is 4.
            while (width / sample > maxWidth || height / sample > maxHeight) {
                sample *= 2;
            }
        }
        return sample;
    }

    public boolean writeToFile(Bitmap bitmap, Bitmap.CompressFormat format, int quality, File file) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Returns compress's own result; failing to open the file ends in the catch below,
            // which returns false.
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closes the stream on every path, logging rather than throwing if close fails.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
