/*
 * Loads icon fonts stored as raw resources and caches them in two layers: one IconicTypeface per
 * raw id in a static map, and in each a Typeface built lazily on the first getTypeface call.
 * Loading copies the resource to a file in the cache directory and creates the typeface from that
 * file. Both getInstance and getTypeface are synchronized, so parallel first calls for one id
 * share a single instance and a single load.
 */
package com.melbetor.library.util.iconfont.depend;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 从res/raw读取图标字体，每个raw资源只加载一次
 */
public class TypefaceManager {

    public static class IconicTypeface {

        /**
         * Guarded by the class lock of getInstance, its only reader and writer.
         */
        private static final SparseArray<IconicTypeface> sInstances = new SparseArray<IconicTypeface>();

        private final int mRawResId;
        /**
         * Null until loaded and after a failed load, so the next getTypeface call tries again.
         */
        private Typeface mTypeface;

        private IconicTypeface(int rawResId) {
            mRawResId = rawResId;
        }

        public static synchronized IconicTypeface getInstance(int rawResId) {
            IconicTypeface instance = sInstances.get(rawResId);
            if (instance == null) {
                instance = new IconicTypeface(rawResId);
                sInstances.put(rawResId, instance);
            }
            return instance;
        }

        /**
         * 把raw中的字体复制到缓存文件后用Typeface.createFromFile加载，失败返回null
         */
        public synchronized Typeface getTypeface(Context context) {
            if (mTypeface == null) {
                mTypeface = load(context.getApplicationContext(), mRawResId);
            }
            return mTypeface;
        }

        private static Typeface load(Context context, int rawResId) {
            // The file name depends only on the resource id, so each load overwrites the same
            // file.
            File file = new File(context.getCacheDir(), "iconfont_" + rawResId + ".ttf");
            InputStream in = null;
            OutputStream out = null;
            try {
                in = context.getResources().openRawResource(rawResId);
                out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                // Closed before createFromFile so the font data is fully written; out is then
                // nulled so the finally block does not close it again.
                out.close();
                out = null;
                return Typeface.createFromFile(file);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                // Runs on every path, closing whichever streams are still open.
                closeQuietly(in);
                closeQuietly(out);
            }
        }

        private static void closeQuietly(java.io.Closeable closeable) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
