/*
 * A PopupWindow that dims the host Activity's window while it is shown, by lowering the window
 * alpha, and sets the alpha back to fully opaque on dismiss. Both show methods run the base show
 * first and then apply the dim. Dimming and restoring only work when the constructor's Context is
 * an Activity.
 */
package com.melbetor.library.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 说明：显示时把下面的Activity窗口调暗的PopupWindow，消失后恢复。
 */
public class LayerMaskPopupWindow extends PopupWindow {

    private static final float MASK_ALPHA = 0.6f;// 调暗后的窗口透明度

    protected Context mContext;
    private boolean mIsShowMaskLayer = true;

    public LayerMaskPopupWindow(Context context) {
        super(context);
        mContext = context;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // 有背景才能点击外部和返回键消失
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 是否在显示时调暗下面的窗口，默认 true
     */
    public void setIsShowMaskLayer(boolean isShowMaskLayer) {
        mIsShowMaskLayer = isShowMaskLayer;
    }

    /**
     * 设置所在Activity窗口的透明度，1.0f 为不透明
     */
    public void setAlpha(float alpha) {
        // Any other kind of Context is ignored without notice, so nothing is dimmed or restored.
        if (mContext instanceof Activity) {
            Window window = ((Activity) mContext).getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = alpha;
            window.setAttributes(lp);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        showMaskLayer();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        showMaskLayer();
    }

    private void showMaskLayer() {
        // The isShowing check skips the dim when the base show did not actually display the popup.
        if (mIsShowMaskLayer && isShowing()) {
            setAlpha(MASK_ALPHA);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs even when masking is off; in that case it just writes 1.0 again.
        setAlpha(1.0f);
    }
}
