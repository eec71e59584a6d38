/*
 * Installs, from each constructor, a page transformer that shifts pages within one page width of
 * the centre against their scroll offset.
 */
package com.braretix.fangjiaassistant.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 功能：视差滑动的ViewPager，页面以一半的速度跟随手指
 */
public class ParallaxViewPager extends ViewPager {
    private static final float PARALLAX = 0.5f;

    public ParallaxViewPager(Context context) {
        super(context);
        init();
    }

    public ParallaxViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // 只处理可见的相邻页面
                if (position > -1 && position < 1) {
                    // The page shifts opposite to its offset by half a width per unit of position.
                    // At position 0.4 the translation is -0.2 times the width, so the page sits
                    // 0.2 widths away and moves at half the finger's speed.
                    page.setTranslationX(-position * page.getWidth() * PARALLAX);
                } else {
                    // Resets farther pages so none keeps a stale offset when it scrolls back into
                    // view.
                    page.setTranslationX(0);
                }
            }
        });
    }
}
