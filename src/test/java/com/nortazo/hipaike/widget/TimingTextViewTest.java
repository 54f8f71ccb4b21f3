/*
 * Checks TimingTextView's countdown through its listener, which writes each callback into log. The
 * main looper is advanced by hand to reach each tick.
 */
package com.nortazo.hipaike.widget;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** TimingTextView counts down one a second: onStart, onTiming while time is left, onFinish at 0. */
@RunWith(RobolectricTestRunner.class)
public class TimingTextViewTest {
    /**
     * Gathers the callbacks in order: "start ", then "hh:mm:ss " for each tick, then "finish".
     */
    private final StringBuilder log = new StringBuilder();

    @Test
    public void countsDown() {
        TimingTextView view = new TimingTextView(RuntimeEnvironment.getApplication(), null);
        view.setOnTimingListener(new TimingTextView.OnTimingListener() {
            public void onTiming(String hour, String minute, String second, TextView textView) {
                log.append(hour).append(':').append(minute).append(':').append(second).append(' ');
            }

            public void onStart() {
                log.append("start ");
            }

            public void onFinish() {
                log.append("finish");
            }
        });
        // 3662 seconds is 1 h 1 min 2 s; after the first second 3661 s remain, shown as 01:01:01.
        view.setMaxTime(3662);
        view.start();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // 999 ms is just short of the first tick, so only onStart has run.
        main.idleFor(Duration.ofMillis(999));
        assertEquals("start ", log.toString());
        main.idleFor(Duration.ofMillis(1));
        assertEquals("start 01:01:01 ", log.toString());
        // Restarting with 2 s gives one tick showing 00:00:01, then 0 calls onFinish instead of
        // onTiming. The 10 s window covers both, and the earlier countdown adds nothing more.
        view.setMaxTime(2);
        view.start();
        main.idleFor(Duration.ofSeconds(10));
        assertEquals("start 01:01:01 start 00:00:01 finish", log.toString());
    }
}
