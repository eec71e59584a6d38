/*
 * Sets a date on WheelTime and reads it back, for the ALL type and for YEAR_MONTH_DAY. It uses 29
 * February 2016 at 23:59, so the leap day must survive the wheels.
 */
package com.melbetor.library.widget.pickview;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelTimeTest {

    @Test
    public void givesBackTheDateThatWasSet() {
        Application app = RuntimeEnvironment.getApplication();
        Calendar set = Calendar.getInstance();
        // clear() leaves the expected Date with no seconds or milliseconds for the round trip to
        // lose.
        set.clear();
        set.set(2016, Calendar.FEBRUARY, 29, 23, 59);

        WheelTime all = new WheelTime(app, WheelTime.Type.ALL);
        all.setTime(set.getTime());
        assertEquals(set.getTime(), all.getTime());

        // year, month and day only: the time of day is dropped
        WheelTime day = new WheelTime(app, WheelTime.Type.YEAR_MONTH_DAY);
        day.setTime(set.getTime());
        Calendar expected = Calendar.getInstance();
        expected.clear();
        expected.set(2016, Calendar.FEBRUARY, 29);
        assertEquals(expected.getTime(), day.getTime());
    }
}
