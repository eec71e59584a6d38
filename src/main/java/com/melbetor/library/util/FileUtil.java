/*
 * Picks the app cache directory, external first and internal otherwise, derives an image
 * subdirectory path from it, deletes file trees recursively and reads assets as UTF-8 text.
 */
package com.melbetor.library.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

/**
 * 功能：文件工具
 */
public class FileUtil {

    /**
     * 应用缓存目录（优先外部存储）
     */
    public static String getCacheDir(Context context) {
        // Null when external storage is not available, in which case the internal cache directory
        // is used.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 图片缓存目录，以分隔符结尾
     */
    public static String getImageCheDir(Context context) {
        // Only builds the path; the directory is not created here.
        return getCacheDir(context) + File.separator + "img" + File.separator;
    }

    /**
     * 删除文件或目录（含子文件）
     */
    public static void DeleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles is null for plain files, so they go straight to delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are deleted first because a directory can only be deleted once empty;
                // failed deletes are ignored.
                DeleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * 读取assets中的文本
     */
    public static String getFromAssets(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            in.close();
            // Any failure, such as a missing asset, returns an empty string, so an empty asset and
            // a missing one look the same.
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
