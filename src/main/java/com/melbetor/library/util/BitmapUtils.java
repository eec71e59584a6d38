/*
 * Reads an image file's EXIF orientation tag and turns it into a rotation angle in degrees.
 */
package com.melbetor.library.util;

import android.media.ExifInterface;

import java.io.IOException;

/**
 * 图片工具
 */
public class BitmapUtils {

    /**
     * 读取图片EXIF中的旋转角度（0、90、180、270）
     */
    public static int getBitmapDegree(String path) {
        // Stays 0 when the file can't be read, has no orientation tag, or uses a mirrored or
        // transposed orientation, since only the three plain rotations are mapped.
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }
}
