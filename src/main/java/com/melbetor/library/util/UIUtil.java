/*
 * Converts dp to pixels, reads the screen's pixel size and measures views before layout.
 */
package com.melbetor.library.util;

import android.content.Context;
import android.view.View;

/**
 * 功能：界面尺寸工具
 */
public class UIUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest: 10 dp at density 2.75 is 27.5, plus 0.5 truncates to 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 布局前测量控件，之后可用getMeasuredWidth/Height
     */
    public static void measureView(View view) {
        // UNSPECIFIED with size 0 lets the view report its full desired size with no parent limit.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
    }
}
