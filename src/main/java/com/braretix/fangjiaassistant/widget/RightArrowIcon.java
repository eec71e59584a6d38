/*
 * Draws a right-pointing arrow by rendering the ARROW_NEXT glyph from the app's icon font as text,
 * in light gray, at the 8sp text size dimension.
 */
package com.braretix.fangjiaassistant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.util.iconfont.FangjiaAssistantIcon;
import com.melbetor.library.util.iconfont.IconfontUtil;
import com.melbetor.library.util.iconfont.depend.Icon;

/**
 * 功能：右边箭头
 */
public class RightArrowIcon extends TextView {
    public RightArrowIcon(Context context) {
        super(context);
        initView(context);
    }

    public RightArrowIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Skipped in the layout editor preview, where isInEditMode is true, so the preview shows a
        // plain TextView.
        if (!isInEditMode()) {
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textsize_of_8sp));
            IconfontUtil.setIcon(context, this, "#C2C2C2", new Icon[]{FangjiaAssistantIcon.ARROW_NEXT});
        }
    }
}
