/*
 * Puts ViewPager's touch handling behind one flag, while setCurrentItem keeps working either way.
 */
package com.braretix.fangjiaassistant.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 功能：放WebView的ViewPager，可关闭手势翻页，只能通过 setCurrentItem 切换
 */
public class ViewPagerForWebView extends ViewPager {
    private boolean mPagingEnabled = true;

    public ViewPagerForWebView(Context context) {
        super(context);
    }

    public ViewPagerForWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        mPagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When paging is off, the pager neither intercepts nor consumes touches, so drags reach
        // the child WebView and pages change only through code.
        return mPagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mPagingEnabled && super.onTouchEvent(ev);
    }
}
