/*
 * Inflates a layout, places a WheelTime picker in its container, and shows it as a full-width,
 * content-height popup. showAtLocation seeds the wheel with the given date, or the current time
 * when null, before showing. Confirm passes the wheel's current date to the listener, and either
 * button dismisses the popup.
 */
package com.braretix.fangjiaassistant.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.braretix.fangjiaassistant.R;
import com.melbetor.library.widget.pickview.WheelTime;

import java.util.Date;

/**
 * 功能：底部弹出的时间滚轮，确定后回调所选日期
 */
public class TimePopupWindow extends PopupWindow implements View.OnClickListener {

    private WheelTime mWheelTime;
    private OnTimeSelectListener mTimeSelectListener;

    /**
     * @param type 滚轮的类型，如 YEAR_MONTH_DAY
     */
    public TimePopupWindow(Context context, WheelTime.Type type) {
        super(context);
        // The inflated root gets the wheel and the click handlers before it becomes the popup's
        // content.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_time_popup_window, null);
        mWheelTime = new WheelTime(context, type);
        ((FrameLayout) rootView.findViewById(R.id.time_popup_wheel_container)).addView(mWheelTime);
        rootView.findViewById(R.id.time_popup_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.time_popup_confirm).setOnClickListener(this);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A fully transparent background drawable is set together with focusable and
        // outsideTouchable, so touches outside the popup and the back key can dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /**
     * 显示并选中指定日期
     */
    public void showAtLocation(View parent, int gravity, int x, int y, Date date) {
        setTime(date);
        super.showAtLocation(parent, gravity, x, y);
    }

    public void setTime(Date date) {
        mWheelTime.setTime(date == null ? new Date() : date);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        mTimeSelectListener = listener;
    }

    @Override
    public void onClick(View view) {
        // The listener is optional. Without one, confirm just dismisses like cancel.
        if (view.getId() == R.id.time_popup_confirm && mTimeSelectListener != null) {
            mTimeSelectListener.onTimeSelect(mWheelTime.getTime());
        }
        dismiss();
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
