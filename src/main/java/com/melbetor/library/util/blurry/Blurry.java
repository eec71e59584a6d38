/*
 * Captures a view into a bitmap, blurs it and sets it on an ImageView through a builder chain:
 * Composer holds radius, sampling and async, and ImageComposer does the work in into. The view is
 * drawn into a bitmap shrunk by the sampling factor, then blurred either on the calling thread or
 * on AsyncTask's pool, with the result posted back through the target view. blur runs two rounds
 * of a horizontal and vertical box blur by way of blurAndTranspose.
 */
package com.melbetor.library.util.blurry;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

/**
 * 截取View当前的画面，模糊后显示到ImageView：
 * Blurry.with(ctx).radius(25).sampling(1).async().capture(view).into(imageView)
 */
public class Blurry {

    /**
     * The context is not used; each call returns a fresh Composer with radius 25 and sampling 1.
     */
    public static Composer with(Context context) {
        return new Composer();
    }

    public static class Composer {
        private int radius = 25;
        private int sampling = 1;
        private boolean async;

        public Composer radius(int radius) {
            this.radius = radius;
            return this;
        }

        /**
         * 模糊前先把画面缩小sampling倍
         */
        public Composer sampling(int sampling) {
            // Values below 1 become 1, meaning no shrinking.
            this.sampling = Math.max(1, sampling);
            return this;
        }

        public Composer async() {
            this.async = true;
            return this;
        }

        public ImageComposer capture(View view) {
            return new ImageComposer(view, this);
        }
    }

    public static class ImageComposer {
        private final View capture;
        private final Composer composer;

        ImageComposer(View capture, Composer composer) {
            this.capture = capture;
            this.composer = composer;
        }

        /**
         * The capture view must already be laid out; a zero size returns early and leaves the
         * target unchanged.
         */
        public void into(final ImageView target) {
            // e.g. a 1080x1920 view with sampling 4 gives a 270x480 bitmap, and the 0.25 canvas
            // scale below makes the whole view fit into it.
            int width = capture.getWidth() / composer.sampling;
            int height = capture.getHeight() / composer.sampling;
            if (width <= 0 || height <= 0) {
                return;
            }
            final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.scale(1f / composer.sampling, 1f / composer.sampling);
            capture.draw(canvas);
            if (!composer.async) {
                target.setImageBitmap(blur(bitmap, composer.radius));
                return;
            }
            // The blur runs off the calling thread and the result is set through target.post, so
            // the ImageView is changed only on its UI thread.
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap blurred = blur(bitmap, composer.radius);
                    target.post(new Runnable() {
                        @Override
                        public void run() {
                            target.setImageBitmap(blurred);
                        }
                    });
                }
            });
        }
    }

    /**
     * 两次横竖方向的均值模糊，近似高斯模糊
     */
    static Bitmap blur(Bitmap bitmap, int radius) {
        // Blurs the pixels in place and returns the same bitmap, which must therefore be mutable,
        // as bitmaps from createBitmap are; radius 0 or less leaves it unchanged. In each round
        // the first call blurs rows into tmp transposed, and the second blurs tmp's rows, the
        // original columns, and transposes back.
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        if (radius > 0) {
            for (int i = 0; i < 2; i++) {
                blurAndTranspose(pixels, tmp, w, h, radius);
                blurAndTranspose(tmp, pixels, h, w, radius);
            }
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    // 每行做均值模糊，结果转置写入dst，两次调用即完成横竖两个方向
    private static void blurAndTranspose(int[] src, int[] dst, int w, int h, int r) {
        // Each output pixel is the average of 2r+1 samples, with indices clamped to the row ends
        // so edge pixels repeat.
        int div = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            // Channel sums over the window centred on x=0; the unsigned shift keeps alpha
            // positive.
            int a = 0, red = 0, green = 0, blue = 0;
            for (int i = -r; i <= r; i++) {
                int p = src[row + Math.min(w - 1, Math.max(0, i))];
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                green += (p >> 8) & 0xff;
                blue += p & 0xff;
            }
            for (int x = 0; x < w; x++) {
                // Writing to x*h+y transposes the row into a column, so the next call with w and h
                // swapped blurs the other direction.
                dst[x * h + y] = ((a / div) << 24) | ((red / div) << 16) | ((green / div) << 8) | (blue / div);
                // Slides the window one step by removing the pixel that leaves and adding the one
                // that enters, both clamped. e.g. r=1 and a row 10,20,30: the start sum
                // 10+10+20=40 gives 13, then removing 10 and adding 30 gives 60, so 20 at x=1.
                int out = src[row + Math.max(0, x - r)];
                int in = src[row + Math.min(w - 1, x + r + 1)];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                green += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                blue += (in & 0xff) - (out & 0xff);
            }
        }
    }
}
