/*
 * Pairs an icon's font with its character code point.
 */
package com.melbetor.library.util.iconfont.depend;

/**
 * 字体图标：所在字体和字符值
 */
public interface Icon {

    TypefaceManager.IconicTypeface getIconicTypeface();

    int getIconUtfValue();
}
