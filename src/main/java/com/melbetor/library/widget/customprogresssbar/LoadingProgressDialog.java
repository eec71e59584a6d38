/*
 * Builds a title-less dialog in code: a rounded, translucent black panel holding a spinner above a
 * white message line. createDialog stores the new dialog in a static field so updateMsg can change
 * its text from anywhere. dismiss clears that field only if it still points to this dialog.
 */
package com.melbetor.library.widget.customprogresssbar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 说明：带转圈和提示文字的加载对话框。
 */
public class LoadingProgressDialog extends Dialog {

    private static LoadingProgressDialog sDialog;// 最近创建的对话框，updateMsg 修改它的文字

    private TextView mTvMsg;

    public LoadingProgressDialog(Context context) {
        super(context);
        // This must come before setContentView, which is called later in this constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        // ARGB colour with alpha 0xCC over black, so the panel is mostly opaque.
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        layout.setBackgroundDrawable(bg);
        layout.addView(new ProgressBar(context));
        mTvMsg = new TextView(context);
        mTvMsg.setTextColor(Color.WHITE);
        mTvMsg.setPadding(0, padding / 2, 0, 0);
        layout.addView(mTvMsg);
        setContentView(layout);
        // A transparent window background leaves only the rounded panel visible, without the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static LoadingProgressDialog createDialog(Context context) {
        // Dialogs built with the constructor directly are not recorded, so updateMsg cannot reach
        // them.
        sDialog = new LoadingProgressDialog(context);
        return sDialog;
    }

    public static void updateMsg(String msg) {
        // Does nothing when no recorded dialog exists, for example after it was dismissed.
        if (sDialog != null) {
            sDialog.mTvMsg.setText(msg);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The identity check stops an older dialog's dismiss from clearing a newer one created
        // since.
        if (sDialog == this) {
            sDialog = null;
        }
    }
}
