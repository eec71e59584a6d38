/*
 * Stand-in for the AMap map SDK's MapView, written from the app's callers: a plain placeholder
 * view that keeps its AMap, draws the markers as dots, turns a tap into a marker or map click and
 * a long press into a map long click, and shows the info window view that the app hands over.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {
    private final AMap mAMap = new AMap(this);
    private final Paint mMarkerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mCreated;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE8E4DC);
        setWillNotDraw(false);
        mMarkerPaint.setColor(0xFFE0483E);
    }

    public AMap getMap() {
        return mAMap;
    }

    public void onCreate(Bundle savedInstanceState) {
        mCreated = true;
        requestLayout();
    }

    /**
     * These lifecycle calls do nothing in this stub, while the AMap SDK's view uses onResume and
     * onPause to resume and pause its map rendering.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        mCreated = false;
        mAMap.destroy();
    }

    float density() {
        return getResources().getDisplayMetrics().density;
    }

    // 信息窗口画在标记上方
    void showInfoWindow(View view, Point anchor) {
        view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = anchor.x - view.getMeasuredWidth() / 2;
        params.topMargin = anchor.y - view.getMeasuredHeight() - (int) (8 * density());
        addView(view, params);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 地图在创建并有了大小之后才算加载完成
        if (mCreated && getWidth() > 0 && getHeight() > 0) {
            mAMap.onLaidOut();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = mAMap.getProjection();
        for (Marker marker : mAMap.getMarkers()) {
            if (marker.isVisible()) {
                Point point = projection.toScreenLocation(marker.getPosition());
                canvas.drawCircle(point.x, point.y, 6 * density(), mMarkerPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only taps and long presses reach the AMap here; dragging or pinching never moves the
        // camera, unlike the AMap SDK's view, which pans and zooms on those gestures.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            boolean longPress = event.getEventTime() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout();
            mAMap.onTap(event.getX(), event.getY(), longPress);
        }
        return true;
    }
}
