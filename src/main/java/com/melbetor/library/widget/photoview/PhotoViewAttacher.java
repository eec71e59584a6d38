/*
 * Adds zoom and pan to an ImageView by switching it to matrix scaling and taking over its touch
 * events. The drawn matrix is a base matrix, which fits the whole image centred in the view,
 * followed by a supplementary matrix holding the user's pinch, double-tap and drag changes.
 * applyMatrix combines the two after every change, first nudging the supplementary matrix so the
 * image stays centred or covers the view. A pre-draw listener re-runs update whenever the drawable
 * or view size changes, which discards the user's zoom. While dragging, it tells the parent
 * whether it may intercept touches, so a pager can turn pages when the image is not zoomed or has
 * reached an edge.
 */
package com.melbetor.library.widget.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * 说明：让ImageView支持双指缩放、双击缩放、放大后拖动，单击时回调 OnPhotoTapListener。
 * 图片居中完整显示，缩放倍数在1到3之间；未放大或拖到边缘时把滑动让给父视图（ViewPager）。
 */
public class PhotoViewAttacher implements View.OnTouchListener, ViewTreeObserver.OnPreDrawListener {

    /**
     * Scales are relative to the fitted size, and onScale keeps them between 1 and this value.
     */
    private static final float MAX_SCALE = 3.0f;
    private static final float DOUBLE_TAP_SCALE = 2.0f;

    private final ImageView mImageView;
    private final Matrix mBaseMatrix = new Matrix();// 居中适配
    private final Matrix mSuppMatrix = new Matrix();// 用户的缩放和拖动
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private OnPhotoTapListener mPhotoTapListener;
    private Drawable mLastDrawable;
    /**
     * The last drawable and view size seen, compared in onPreDraw to detect changes.
     */
    private int mLastWidth, mLastHeight;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        // MATRIX scale type makes the ImageView draw using the matrix passed to setImageMatrix.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.getViewTreeObserver().addOnPreDrawListener(this);
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float scale = getScale();
                        float factor = detector.getScaleFactor();
                        // Clamps the step so scale times factor stays between 1 and MAX_SCALE; for
                        // example, at scale 2.5 a factor of 1.5 is cut to 1.2, which reaches
                        // exactly 3.
                        factor = Math.max(1.0f / scale, Math.min(factor, MAX_SCALE / scale));
                        // Scaling about the pinch focus keeps that point under the fingers.
                        mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                        applyMatrix();
                        return true;
                    }
                });
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is what lets the detector go on to report scrolls and
                // taps.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Drags during a pinch are ignored, so two-finger movement only zooms.
                if (mScaleDetector.isInProgress()) {
                    return false;
                }
                // Scroll distances are the previous position minus the current one, hence the
                // negation.
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                // 未放大或已到左右边缘时让父视图翻页
                RectF rect = getDisplayRect();
                // The 0.01 scale and 1px edge tolerances absorb float rounding; distanceX < 0
                // means the finger moves right, so the left edge is checked, and a left edge at 0
                // while dragging right lets the parent take over.
                boolean atEdge = rect == null || getScale() <= 1.01f
                        || (distanceX < 0 && rect.left >= -1) || (distanceX > 0 && rect.right <= mImageView.getWidth() + 1);
                requestParentDisallow(!atEdge);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Toggles between zoom levels: below 2x it goes to 2x, otherwise back to 1x; for
                // example, from 1.5 the post-scale factor is 2 / 1.5, about 1.33.
                float target = scale < DOUBLE_TAP_SCALE ? DOUBLE_TAP_SCALE : 1.0f;
                mSuppMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mPhotoTapListener != null) {
                    RectF rect = getDisplayRect();
                    // x and y stay 0 when there is no drawable or its displayed size is zero.
                    float x = 0, y = 0;
                    if (rect != null && rect.width() > 0 && rect.height() > 0) {
                        // The tap's fraction across the displayed image; for example, a tap at x
                        // 300 on an image shown from 100 to 500 gives 0.5, and taps outside the
                        // image give values below 0 or above 1.
                        x = (e.getX() - rect.left) / rect.width();
                        y = (e.getY() - rect.top) / rect.height();
                    }
                    mPhotoTapListener.onPhotoTap(mImageView, x, y);
                }
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // At the start of each touch the parent is told not to intercept once the image is
            // zoomed past 1x, so the drag reaches onScroll first.
            requestParentDisallow(getScale() > 1.01f);
        }
        // Both detectors see every event; returning true claims the whole gesture for this view.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    private void requestParentDisallow(boolean disallow) {
        ViewParent parent = mImageView.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    /**
     * 图片或视图尺寸变了就重新居中
     */
    @Override
    public boolean onPreDraw() {
        Drawable drawable = mImageView.getDrawable();
        // The drawable is compared by reference, so setting any new Drawable object re-centres the
        // image.
        if (drawable != mLastDrawable || mImageView.getWidth() != mLastWidth || mImageView.getHeight() != mLastHeight) {
            mLastDrawable = drawable;
            mLastWidth = mImageView.getWidth();
            mLastHeight = mImageView.getHeight();
            update();
        }
        return true;
    }

    /**
     * 按当前图片重新计算居中显示并取消缩放
     */
    public void update() {
        Drawable drawable = mImageView.getDrawable();
        mBaseMatrix.reset();
        // Resetting the supplementary matrix also drops any zoom or pan, so every size or drawable
        // change returns to the fitted view.
        mSuppMatrix.reset();
        int viewWidth = mImageView.getWidth();
        int viewHeight = mImageView.getHeight();
        // Without a drawable of positive size and a laid-out view, the base matrix stays the
        // identity.
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            int dw = drawable.getIntrinsicWidth();
            int dh = drawable.getIntrinsicHeight();
            // The fit uses the tighter axis; for example, a 2000x1000 image in a 1000x1000 view
            // gives 0.5, drawn at 1000x500 and shifted down by 250.
            float scale = Math.min((float) viewWidth / dw, (float) viewHeight / dh);
            mBaseMatrix.postScale(scale, scale);
            mBaseMatrix.postTranslate((viewWidth - dw * scale) / 2, (viewHeight - dh * scale) / 2);
        }
        applyMatrix();
    }

    private float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        // Only the x scale is read; every scaling here is uniform, so y matches. The value is the
        // zoom over the fitted size, 1 when not zoomed.
        return values[Matrix.MSCALE_X];
    }

    private RectF getDisplayRect() {
        Drawable drawable = mImageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        // Maps the image's own bounds through the base and then the supplementary matrix to find
        // where it sits in view pixels; the returned RectF is a shared field that the next call
        // overwrites.
        mDisplayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        mDrawMatrix.mapRect(mDisplayRect);
        return mDisplayRect;
    }

    /**
     * 限制拖动范围：图片比视图小时居中，比视图大时不露出空白，然后应用到ImageView
     */
    private void applyMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            float dx = checkOffset(rect.left, rect.right, mImageView.getWidth());
            float dy = checkOffset(rect.top, rect.bottom, mImageView.getHeight());
            // The correction goes into the supplementary matrix, so it carries into later
            // gestures.
            mSuppMatrix.postTranslate(dx, dy);
        }
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        mImageView.setImageMatrix(mDrawMatrix);
    }

    private float checkOffset(float start, float end, int viewSize) {
        float size = end - start;
        if (size <= viewSize) {
            // The image fits on this axis, so return the offset that centres it; for example, size
            // 500 in a 1000 view starting at 100 gives 250 - 100 = 150.
            return (viewSize - size) / 2 - start;
        }
        // The image is larger than the view, so pull back whichever edge shows a gap; for example,
        // a start of 30 gives -30, and with no gap the offset is 0.
        if (start > 0) {
            return -start;
        }
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }

    public interface OnPhotoTapListener {
        /**
         * x、y 为点击处在图片显示区域中的比例（0到1）
         */
        void onPhotoTap(View view, float x, float y);
    }
}
