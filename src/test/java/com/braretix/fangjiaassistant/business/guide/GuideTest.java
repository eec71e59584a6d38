/*
 * Covers the first-run guide. openGuide() starts the loading screen, waits for it to route to the
 * guide and starts the guide from that intent. swipeLeft() feeds the pager a synthetic drag,
 * selectedDot() finds the indicator dot drawn with the selected drawable, and assertStored()
 * checks the two preference values the guide writes when it leaves. One test swipes past the last
 * page and expects the login screen; the other logs in first, taps the enter button on the last
 * page and expects the main screen.
 */
package com.braretix.fangjiaassistant.business.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.braretix.fangjiaassistant.AppTestBase;
import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.business.BusinessMainActivity_;
import com.braretix.fangjiaassistant.business.LoadingActivity_;
import com.braretix.fangjiaassistant.business.usercenter.LoginActivity_;
import com.melbetor.library.helper.SharedPreferencesHelper;
import com.melbetor.library.util.DevUtil;

import org.junit.Test;
import org.robolectric.Shadows;

/**
 * 引导页：翻页（圆点跟随），最后一页再滑或点「立即体验」离开，进登录或主界面，记下 isFirstIn 和版本号
 */
public class GuideTest extends AppTestBase {

    private GuideActivity_ openGuide() {
        LoadingActivity_ loading = start(LoadingActivity_.class);
        idle(1200);
        Intent next = nextStarted(loading);
        // Fails at once if the loading screen sent the app anywhere but the guide.
        assertEquals(GuideActivity_.class.getName(), next.getComponent().getClassName());
        return start(GuideActivity_.class, next);
    }

    /** 手指从右向左划过翻页器 */
    private void swipeLeft(ViewPager pager) {
        // A quarter of the height keeps the touch inside the pager; the finger starts at 90% of
        // the width.
        int w = pager.getWidth(), y = pager.getHeight() / 4;
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
        // Eight moves of 10% each, 10 ms apart: i=1 is at 0.8w and i=8 at 0.1w, an 80%-wide drag
        // over 80 ms, enough for the pager to change page.
        for (int i = 1; i <= 8; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w * (0.9f - i * 0.1f), y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
        // Lets the page settle so the current item and the dots are updated before the assertions.
        idle(1000);
    }

    private int selectedDot(GuideActivity_ guide) {
        LinearLayout dots = (LinearLayout) guide.findViewById(R.id.indicator);
        for (int i = 0; i < dots.getChildCount(); i++) {
            // A dot counts as selected when its background was created from index_p; the shadow
            // records the resource id the drawable came from.
            if (Shadows.shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId() == R.drawable.index_p) {
                return i;
            }
        }
        // -1 means no dot is selected, which fails any position assertion.
        return -1;
    }

    private void assertStored() {
        SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance(app);
        assertFalse(prefs.getBoolean("isFirstIn", true));
        // The key is used exactly as the guide stores it; the -100 default makes a missing value
        // fail against a real version code.
        assertEquals(DevUtil.getAppVersionCode(app), prefs.getInteger("vesionCode", -100));
    }

    @Test
    public void swipingThroughAndPastTheLastPageOpensLogin() {
        GuideActivity_ guide = openGuide();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
        assertEquals(3, ((LinearLayout) guide.findViewById(R.id.indicator)).getChildCount());
        assertEquals(0, selectedDot(guide));
        swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, selectedDot(guide));
        swipeLeft(pager);
        assertEquals(2, selectedDot(guide));
        // Reaching the last page does not leave the guide; only a further swipe does.
        assertFalse(guide.isFinishing());
        swipeLeft(pager);
        assertTrue(guide.isFinishing());
        assertEquals(LoginActivity_.class.getName(), nextStarted(guide).getComponent().getClassName());
        assertStored();
    }

    @Test
    public void enterButtonOpensTheMainScreenForAStoredUser() {
        loginAs("fenxi@corp.example");
        // Sets isFirstIn back to true after login so the loading screen still sends this logged-in
        // user to the guide.
        SharedPreferencesHelper.getInstance(app).putBoolean("isFirstIn", true);
        GuideActivity_ guide = openGuide();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
        // Jumps straight to the last page, where the enter button sits inside the page view.
        pager.setCurrentItem(2);
        idle(1000);
        pager.findViewById(R.id.enter_tip).performClick();
        idle(100);
        assertTrue(guide.isFinishing());
        assertEquals(BusinessMainActivity_.class.getName(), nextStarted(guide).getComponent().getClassName());
        assertStored();
    }
}
