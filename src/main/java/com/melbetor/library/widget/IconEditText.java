/*
 * Lays out a horizontal row of a left icon TextView, a stretching single-line EditText and a right
 * icon TextView, and passes the layout's hint to the edit field. An internal watcher re-checks the
 * right icon after every text change. In DELETE mode the icon shows only while there is text, and
 * clicking it clears the field, which hides the icon again through the same watcher. Callers style
 * the three children through the getters, and can add one extra TextWatcher through
 * setTextWatcher.
 */
package com.melbetor.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 说明：左右带图标（字体图标TextView）的输入框。
 * Mode.DELETE 时右图标在有文字时显示，点击清空；Mode.NORMAL 时右图标由调用者控制。
 */
public class IconEditText extends LinearLayout {

    public enum Mode {
        NORMAL, DELETE
    }

    private TextView mLeftIcon;
    private TextView mRightIcon;
    private EditText mEditText;
    private Mode mMode = Mode.NORMAL;
    private TextWatcher mTextWatcher;

    public IconEditText(Context context) {
        this(context, null);
    }

    public IconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mLeftIcon = new TextView(context);
        mEditText = new EditText(context);
        // The EditText draws no background of its own, so any border or fill comes from this
        // layout.
        mEditText.setBackgroundDrawable(null);
        mEditText.setSingleLine(true);
        mRightIcon = new TextView(context);
        mRightIcon.setVisibility(View.GONE);
        // 布局中的 android:hint 交给输入框
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        // getText returns null when the layout sets no hint, which leaves the field without a
        // hint.
        mEditText.setHint(a.getText(0));
        a.recycle();
        addView(mLeftIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 gives the field all the width the two wrap-content icons leave
        // free.
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mRightIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // This watcher stays registered for good; setTextWatcher only adds or removes the caller's
        // separate watcher.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDeleteIcon();
            }
        });
        mRightIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In NORMAL mode the click does nothing here; a listener set through getRightIcon
                // replaces this one, and the clear-on-click behaviour goes with it.
                if (mMode == Mode.DELETE) {
                    mEditText.setText("");
                }
            }
        });
    }

    private void updateDeleteIcon() {
        // Does nothing in NORMAL mode, so switching from DELETE to NORMAL leaves the icon at
        // whatever visibility it last had.
        if (mMode == Mode.DELETE) {
            mRightIcon.setVisibility(TextUtils.isEmpty(mEditText.getText()) ? View.GONE : View.VISIBLE);
        }
    }

    public void setMode(Mode mode) {
        mMode = mode;
        updateDeleteIcon();
    }

    public EditText getEditext() {
        return mEditText;
    }

    public TextView getLeftIcon() {
        return mLeftIcon;
    }

    public TextView getRightIcon() {
        return mRightIcon;
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    public void setText(String text) {
        mEditText.setText(text);
        // Moves the cursor to the end; for example, setText("abc") leaves the selection at 3. The
        // text change also runs both watchers, so DELETE mode refreshes the icon.
        mEditText.setSelection(mEditText.getText().length());
    }

    /**
     * 只保留一个外部的TextWatcher
     */
    public void setTextWatcher(TextWatcher watcher) {
        // Keeps at most one external watcher; passing null only removes the previous one.
        if (mTextWatcher != null) {
            mEditText.removeTextChangedListener(mTextWatcher);
        }
        mTextWatcher = watcher;
        if (watcher != null) {
            mEditText.addTextChangedListener(watcher);
        }
    }

    /**
     * 参数单位为dp
     */
    public void setLeftIconPadding(int left, int top, int right, int bottom) {
        setPaddingDp(mLeftIcon, left, top, right, bottom);
    }

    public void setRightIconPadding(int left, int top, int right, int bottom) {
        setPaddingDp(mRightIcon, left, top, right, bottom);
    }

    private void setPaddingDp(View view, int left, int top, int right, int bottom) {
        float density = getResources().getDisplayMetrics().density;
        // Each dp value is multiplied by density and truncated; for example, 5dp at density 2.75
        // becomes 13px.
        view.setPadding((int) (left * density), (int) (top * density), (int) (right * density),
                (int) (bottom * density));
    }
}
