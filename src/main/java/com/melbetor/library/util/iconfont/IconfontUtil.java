/*
 * Puts font-icon glyphs into a TextView: the typeface comes from the first icon through
 * TypefaceManager, the text is built from each icon's code point, and the overloads add a color or
 * size after the icons are set.
 */
package com.melbetor.library.util.iconfont;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import com.melbetor.library.util.iconfont.depend.Icon;

/**
 * 在TextView中显示字体图标
 */
public class IconfontUtil {

    /**
     * 把图标字符依次设为TextView的文字，字体取第一个图标的字体
     */
    public static void setIcon(Context context, TextView textView, Icon... icons) {
        if (textView == null || icons == null || icons.length == 0) {
            return;
        }
        // All icons are taken to share this font; if loading fails the view keeps its current
        // typeface.
        Typeface typeface = icons[0].getIconicTypeface().getTypeface(context);
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
        StringBuilder text = new StringBuilder();
        for (Icon icon : icons) {
            // appendCodePoint writes values above U+FFFF as surrogate pairs.
            text.appendCodePoint(icon.getIconUtfValue());
        }
        textView.setText(text.toString());
    }

    /**
     * @param color 如"#057afb"
     */
    public static void setIcon(Context context, TextView textView, String color, Icon[] icons) {
        setIcon(context, textView, icons);
        if (textView != null) {
            // Color.parseColor throws IllegalArgumentException for unrecognised text.
            textView.setTextColor(Color.parseColor(color));
        }
    }

    /**
     * @param size 字号，单位sp
     */
    public static void setIcon(Context context, TextView textView, int size, Icon icon) {
        setIcon(context, textView, icon);
        if (textView != null) {
            // setTextSize with a plain number uses sp as the unit.
            textView.setTextSize(size);
        }
    }
}
