/*
 * Draws a bordered horizontal strip of equal-width segments in which the segment at the selected
 * index has a filled background and white text. Segments are the child views inflated from the
 * layout, or TextViews built from the android:text attribute split on "|". initSegments sizes each
 * child, wires its click and reapplies the highlight; a click sets the selected index before
 * calling the listener with it. mSelectedIndex starts at 0, so the first segment is highlighted
 * initially.
 */
package com.melbetor.library.widget.sevenheaven.segmentcontrol;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 说明：分段选择控件。分段取自布局中的子TextView，或 android:text 中用 "|" 分开的文字（如 "待审核|已审核"）。
 * 默认选中第0段，点击某段后选中它并回调其序号。
 */
public class SegmentControl extends LinearLayout {

    private static final int COLOR = 0xFF057AFB;

    private OnSegmentControlClickListener mListener;
    private int mSelectedIndex;

    public SegmentControl(Context context) {
        this(context, null);
    }

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable border = new GradientDrawable();
        // At least 1 px, otherwise one dp: density 0.75 gives 1, density 3 gives 3.
        border.setStroke((int) Math.max(1, density), COLOR);
        border.setCornerRadius(4 * density);
        setBackgroundDrawable(border);
        int padding = (int) Math.max(1, density);
        setPadding(padding, padding, padding, padding);

        // Reads just the android:text attribute, which may be a literal or a string resource.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence text = a.getText(0);
        a.recycle();
        if (!TextUtils.isEmpty(text)) {
            // split takes a regex, so the pipe is escaped; "A|B" gives two segments, and "A||B"
            // gives an empty middle one.
            for (String segment : text.toString().split("\\|")) {
                TextView tv = new TextView(context);
                tv.setText(segment);
                addView(tv);
            }
            // Needed for segments added in code; when inflated from XML, onFinishInflate runs
            // initSegments again, which just reapplies the same settings.
            initSegments();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initSegments();
    }

    private void initSegments() {
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The cast holds because children of a LinearLayout get LinearLayout.LayoutParams.
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            lp.width = 0;
            lp.weight = 1;
            lp.height = LayoutParams.MATCH_PARENT;
            child.setLayoutParams(lp);
            if (child instanceof TextView) {
                ((TextView) child).setGravity(Gravity.CENTER);
            }
            child.setPadding(padding, padding, padding, padding);
            // A final copy of the loop index for the click listener to capture.
            final int index = i;
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedIndex(index);
                    if (mListener != null) {
                        mListener.onSegmentControlClick(index);
                    }
                }
            });
        }
        // Applies the current selection to every child, including ones just added.
        setSelectedIndex(mSelectedIndex);
    }

    private void setSelectedIndex(int index) {
        mSelectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // An index with no matching child leaves every segment unhighlighted.
            boolean selected = i == index;
            child.setBackgroundColor(selected ? COLOR : Color.TRANSPARENT);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(selected ? Color.WHITE : COLOR);
            }
        }
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        mListener = listener;
    }

    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }
}
