/*
 * Turns a Button into a 60-second countdown. A click runs the normal click handling, disables the
 * button, shows "60s" and posts a one-second tick on the main-thread Handler. Each tick decrements
 * the counter, shows and reports the new value, then reposts itself. When the counter reaches
 * zero, reset restores the normal text and enabled state and onFinish fires. A counter above zero
 * is what marks a running countdown.
 */
package com.melbetor.library.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 说明：点击后倒计时的按钮（如获取验证码），倒计时中不可点击，结束或reset后恢复。
 */
public class TimerButton extends Button {

    private static final int TOTAL_SECONDS = 60;// 倒计时秒数

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private CharSequence mNormalDisplay;// 倒计时结束后显示的文字
    private int mRemainTime;
    private OnTimerListener mOnTimerListener;

    private final Runnable mTickRunnable = new Runnable() {
        @Override
        public void run() {
            // Starting from 60, the ticks show 59 down to 1; the tick that reaches 0 resets
            // instead of showing "0s".
            mRemainTime--;
            if (mRemainTime > 0) {
                showRemainTime();
                mHandler.postDelayed(this, 1000);
            } else {
                reset();
                if (mOnTimerListener != null) {
                    mOnTimerListener.onFinish();
                }
            }
        }
    };

    public TimerButton(Context context) {
        this(context, null);
    }

    public TimerButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public TimerButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mNormalDisplay = getText();
    }

    public void setNormalDisplay(int resId) {
        mNormalDisplay = getResources().getText(resId);
    }

    public void setOnTimerListener(OnTimerListener listener) {
        mOnTimerListener = listener;
    }

    @Override
    public boolean performClick() {
        // This also covers calls made from code, which are not blocked by the disabled state.
        if (mRemainTime > 0) {
            return true;// 倒计时中不响应
        }
        boolean handled = super.performClick();
        // The countdown starts after super.performClick, so the click listener still runs first.
        mRemainTime = TOTAL_SECONDS;
        setEnabled(false);
        showRemainTime();
        mHandler.postDelayed(mTickRunnable, 1000);
        if (mOnTimerListener != null) {
            mOnTimerListener.onClick();
        }
        return handled;
    }

    private void showRemainTime() {
        setText(mRemainTime + "s");
        if (mOnTimerListener != null) {
            mOnTimerListener.onTiming(mRemainTime);
        }
    }

    /**
     * 停止倒计时，恢复可点击
     */
    public void reset() {
        mHandler.removeCallbacks(mTickRunnable);
        // Zeroing the counter is what allows performClick to start a new countdown.
        mRemainTime = 0;
        setEnabled(true);
        setText(mNormalDisplay);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the pending tick is dropped; the counter, text and enabled state are left as they
        // are.
        mHandler.removeCallbacks(mTickRunnable);
        super.onDetachedFromWindow();
    }

    public interface OnTimerListener {
        void onClick();

        void onTiming(int remainTime);

        void onFinish();
    }
}
