/*
 * Builds a horizontal row of five NumberPicker wheels for year (1900 to 2100), month, day, hour
 * and minute, and converts between their values and a Date through Calendar. Year and month
 * changes recompute the last valid day, so the day wheel's range follows the chosen month.
 * Type.YEAR_MONTH_DAY hides the hour and minute wheels, and getTime then uses 0 for them. The
 * constructor ends by showing the current time.
 */
package com.melbetor.library.widget.pickview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * 说明：年、月、日（Type.ALL 时还有时、分）滚轮，setTime 设置日期，getTime 取回选中的日期。
 */
public class WheelTime extends LinearLayout {

    public enum Type {
        ALL, YEAR_MONTH_DAY
    }

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final NumberPicker mYearWheel;
    private final NumberPicker mMonthWheel;
    private final NumberPicker mDayWheel;
    private final NumberPicker mHourWheel;
    private final NumberPicker mMinuteWheel;

    // 年或月变了，日的最大值随之变化
    private final NumberPicker.OnValueChangeListener mDaysUpdater = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            updateMaxDay();
        }
    };

    public WheelTime(Context context, Type type) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mYearWheel = addWheel(START_YEAR, END_YEAR);
        mMonthWheel = addWheel(1, 12);
        mDayWheel = addWheel(1, 31);
        mHourWheel = addWheel(0, 23);
        mMinuteWheel = addWheel(0, 59);
        mYearWheel.setOnValueChangedListener(mDaysUpdater);
        mMonthWheel.setOnValueChangedListener(mDaysUpdater);
        if (type == Type.YEAR_MONTH_DAY) {
            mHourWheel.setVisibility(GONE);
            mMinuteWheel.setVisibility(GONE);
        }
        setTime(new Date());
    }

    private NumberPicker addWheel(int min, int max) {
        NumberPicker wheel = new NumberPicker(getContext());
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        // 不弹出输入法
        wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        // Width 0 with weight 1 splits the row evenly among the wheels; hidden ones are GONE and
        // take no space.
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private void updateMaxDay() {
        Calendar calendar = Calendar.getInstance();
        // Clearing first zeroes the time fields, and day 1 is always valid, so only year and month
        // decide the maximum.
        calendar.clear();
        // Calendar months start at 0, hence the minus one; e.g. wheel month 4 gives 30 days, month
        // 2 gives 28 or 29 by leap year.
        calendar.set(mYearWheel.getValue(), mMonthWheel.getValue() - 1, 1);
        // NumberPicker lowers a current value above the new maximum, so a day 31 becomes 30 when
        // switching to month 4.
        mDayWheel.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        mYearWheel.setValue(calendar.get(Calendar.YEAR));
        mMonthWheel.setValue(calendar.get(Calendar.MONTH) + 1);
        // Needed because NumberPicker.setValue does not fire the change listener; the day range
        // must match the new month before the day is set, or day 31 could be cut to the old
        // month's maximum.
        updateMaxDay();
        mDayWheel.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        mHourWheel.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        mMinuteWheel.setValue(calendar.get(Calendar.MINUTE));
    }

    /**
     * 选中的日期；隐藏的时、分按0计
     */
    public Date getTime() {
        Calendar calendar = Calendar.getInstance();
        // clear also zeroes seconds and milliseconds, so the returned Date has none.
        calendar.clear();
        calendar.set(mYearWheel.getValue(), mMonthWheel.getValue() - 1, mDayWheel.getValue(),
                mHourWheel.getVisibility() == VISIBLE ? mHourWheel.getValue() : 0,
                mMinuteWheel.getVisibility() == VISIBLE ? mMinuteWheel.getValue() : 0);
        return calendar.getTime();
    }
}
