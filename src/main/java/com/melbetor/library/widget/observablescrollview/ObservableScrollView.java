/*
 * A ScrollView that also feeds touch events to a caller's GestureDetector when the gesture started
 * inside a chosen view, such as a cover image. The hit test runs once on ACTION_DOWN in screen
 * coordinates and its result is reused for the rest of the gesture. Every event still reaches the
 * ScrollView afterwards, so normal scrolling goes on.
 */
package com.melbetor.library.widget.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 说明：把落在指定子视图上的手势交给GestureDetector的ScrollView（如封面图上的左滑）。
 */
public class ObservableScrollView extends ScrollView {

    private GestureDetector mGestureDetector;
    private View mGestureView;
    private boolean isGestureOnView;// 本次手势是否从mGestureView上开始

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setGestureDetector(GestureDetector detector, View view) {
        mGestureDetector = detector;
        mGestureView = view;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mGestureDetector != null && mGestureView != null) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                int[] location = new int[2];
                mGestureView.getLocationOnScreen(location);
                float x = ev.getRawX();
                float y = ev.getRawY();
                // Both sides use screen coordinates, so the view can be any descendant however it
                // is nested or scrolled; a view that is not shown never matches, and the right and
                // bottom edges are exclusive.
                isGestureOnView = mGestureView.isShown()
                        && x >= location[0] && x < location[0] + mGestureView.getWidth()
                        && y >= location[1] && y < location[1] + mGestureView.getHeight();
            }
            if (isGestureOnView) {
                // The detector's return value is ignored, so it cannot consume the event.
                mGestureDetector.onTouchEvent(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
