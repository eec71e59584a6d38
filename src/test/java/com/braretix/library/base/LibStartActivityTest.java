/*
 * Starts an activity through BaseBusinessActivity.libStartActivity with parallel arrays of keys
 * and values. Checks that the Intent targets the given class and carries each value under its key,
 * and that the started activity returns one of them from libGetExtra. HostActivity and
 * TargetActivity are empty subclasses that give Robolectric concrete activities to build.
 */
package com.braretix.library.base;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibStartActivityTest {

    public static class HostActivity extends BaseBusinessActivity {
    }

    public static class TargetActivity extends BaseBusinessActivity {
    }

    @Test
    public void libStartActivityPutsKeysAndValues() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // Keys and values pair by index: the first key gets the first value.
        host.libStartActivity(TargetActivity.class,
                new String[]{"ACTIVITY_EXTRA_KEY_URL", "ACTIVITY_EXTRA_KEY_TITLE"},
                new String[]{"http://example.com/a.html", "户型详情"});

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(TargetActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://example.com/a.html", started.getStringExtra("ACTIVITY_EXTRA_KEY_URL"));
        assertEquals("户型详情", started.getStringExtra("ACTIVITY_EXTRA_KEY_TITLE"));

        // Building TargetActivity with the captured Intent makes it that activity's intent, so
        // libGetExtra has its extras to return.
        TargetActivity target = Robolectric.buildActivity(TargetActivity.class, started).setup().get();
        assertEquals("户型详情", target.libGetExtra("ACTIVITY_EXTRA_KEY_TITLE"));
    }
}
