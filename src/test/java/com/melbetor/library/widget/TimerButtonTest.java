/*
 * Runs TimerButton's countdown on Robolectric's main looper, moving time forward with idleFor. A
 * tap disables the button and shows 60s, and three seconds later it shows 57s. A second tap
 * changes nothing, and reset restores the normal text. A new tap then runs the full 60 seconds to
 * onFinish.
 */
package com.melbetor.library.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimerButtonTest {

    @Test
    public void countsDownAfterTapAndResets() {
        Application app = RuntimeEnvironment.getApplication();
        // setNormalDisplay below is given this same string, so it is the text expected when idle.
        String normal = app.getString(android.R.string.ok);
        final List<String> events = new ArrayList<String>();
        TimerButton button = new TimerButton(app);
        button.setNormalDisplay(android.R.string.ok);
        button.setOnTimerListener(new TimerButton.OnTimerListener() {
            @Override
            public void onClick() {
                events.add("click");
            }

            @Override
            public void onTiming(int remainTime) {
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        });

        button.performClick();
        assertFalse(button.isEnabled());
        assertEquals("60s", button.getText().toString());
        // idleFor advances the looper clock and runs each task that falls due, so three ticks run
        // here: 60 minus 3 gives 57s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("57s", button.getText().toString());
        // a tap while counting starts nothing
        button.performClick();
        assertEquals("57s", button.getText().toString());

        button.reset();
        // Five seconds of idling after reset must not bring the countdown back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(button.isEnabled());
        assertEquals(normal, button.getText().toString());

        // after a reset it counts again, to the end
        button.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(button.isEnabled());
        assertEquals(normal, button.getText().toString());
        // The tap during the countdown is not recorded, and reset adds no finish, so only the
        // final full run adds one.
        assertEquals("[click, click, finish]", events.toString());
    }
}
