/*
 * Draws a square ring chart. It first paints a light grey full ring, then draws each item's arc in
 * list order, starting at the top. The items share the filled part of the circle in proportion to
 * their weights. A large progress text and a smaller label are centred inside the ring. Every
 * mutator stores its value and calls invalidate, so onDraw reads the current list and strings on
 * the next frame. onMeasure cuts both sides down to the smaller measured one.
 */
package com.melbetor.library.widget.wheelindicatorview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * 说明：环形图。各段按权重分占已填充部分（setFilledPercent，满圈为100），中间显示进度文字和说明。
 */
public class WheelIndicatorView extends View {

    /**
     * Items are drawn in insertion order, so each arc starts where the previous one ended.
     */
    private final ArrayList<WheelIndicatorItem> mItems = new ArrayList<WheelIndicatorItem>();
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    /**
     * Share of the full circle, from 0 to 100, that the weighted arcs fill; the default of 100
     * fills the whole ring.
     */
    private int mFilledPercent = 100;
    private String mProgressLable = "";
    private String mLabel = "";

    public WheelIndicatorView(Context context) {
        this(context, null);
    }

    public WheelIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void addWheelIndicatorItem(WheelIndicatorItem item) {
        mItems.add(item);
        invalidate();
    }

    public void clearAllData() {
        mItems.clear();
        invalidate();
    }

    public void setFilledPercent(int filledPercent) {
        // Clamped to 0..100, so 150 draws as a full ring and -5 draws no coloured arc at all.
        mFilledPercent = Math.max(0, Math.min(100, filledPercent));
        invalidate();
    }

    public void setProgressLable(String progressLable) {
        // Null becomes an empty string, so drawText in onDraw is never handed null; setLabel below
        // does the same.
        mProgressLable = progressLable == null ? "" : progressLable;
        invalidate();
    }

    public void setLabel(String label) {
        mLabel = label == null ? "" : label;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 保持正方形
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        // Uses the smaller of the two sizes the superclass measured, so a 300 x 200 measure
        // becomes 200 x 200.
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // The stroke is a tenth of the side, so a 200 px view gets a 20 px ring.
        float stroke = size / 10;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The oval is inset by half the stroke so the stroke's outer edge touches the bounds. With
        // size 200, stroke 20 and centre 100, the oval spans 10 to 190 on both axes.
        mOval.set(cx - size / 2 + stroke / 2, cy - size / 2 + stroke / 2, cx + size / 2 - stroke / 2,
                cy + size / 2 - stroke / 2);
        mArcPaint.setStrokeWidth(stroke);
        // 底环
        mArcPaint.setColor(0xFFEEEEEE);
        canvas.drawArc(mOval, 0, 360, false, mArcPaint);

        float totalWeight = 0;
        for (WheelIndicatorItem item : mItems) {
            // Negative weights count as zero here and in the sweep below, so they neither draw nor
            // shrink the other segments.
            totalWeight += Math.max(0, item.weight);
        }
        // With no items, or when no weight is above zero, no arcs are drawn, which also avoids
        // dividing by zero.
        if (totalWeight > 0) {
            // For example, 75 percent gives a 270 degree filled sweep.
            float filledSweep = 360f * mFilledPercent / 100;
            // Canvas angles run clockwise from three o'clock, so -90 degrees is twelve o'clock.
            float start = -90;
            for (WheelIndicatorItem item : mItems) {
                // With 270 degrees filled and weights 1 and 2, the sweeps are 90 and 180 degrees.
                float sweep = filledSweep * Math.max(0, item.weight) / totalWeight;
                mArcPaint.setColor(item.color);
                canvas.drawArc(mOval, start, sweep, false, mArcPaint);
                start += sweep;
            }
        }

        mTextPaint.setColor(0xFF333333);
        mTextPaint.setTextSize(size / 6);
        // The y passed to drawText is the baseline, so the progress text sits just above the
        // centre and the label's baseline is size/7 below it.
        canvas.drawText(mProgressLable, cx, cy, mTextPaint);
        mTextPaint.setColor(0xFF888888);
        mTextPaint.setTextSize(size / 14);
        canvas.drawText(mLabel, cx, cy + size / 7, mTextPaint);
    }
}
