/*
 * Checks IntlAnrMonitor's stall reports against a main thread that never drains its queue while
 * the test moves the clock. Each stall advances the clock and then waits in real time for the
 * watchdog. Draining the looper ends a stall, pausing the activity puts the app in the background,
 * and shutdown stops reports.
 */
package com.quarilin.anr;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.fenvitix.TestGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The main thread "blocks" while the clock moves on and the paused main looper is not idled; the
 * watchdog thread polls in real time.
 */
@RunWith(RobolectricTestRunner.class)
public class IntlAnrMonitorTest {
    /**
     * Atomic because the callback may run off the test thread while reports reads the count.
     */
    private final AtomicInteger anrs = new AtomicInteger();

    @Test
    public void stalledMainThreadReportsOncePerStallWhileInForeground() throws Exception {
        stall(60000); // the device has been up a minute (the rate limit counts from boot)
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        // Init after the resume: the app tells it it is in the foreground. 1000 ms timeout -> 3000.
        IntlAnrMonitor.init(RuntimeEnvironment.getApplication(), 100, 1000, 10000, anrs::incrementAndGet);
        IntlAnrMonitor.notifyAppEnteredForeground();
        TestGame.idle();

        stall(2000);
        reports(0);
        // 2000 ms without draining stays under the 3000 ms threshold. A further 1500 ms brings the
        // stall to 3500 ms and one report, at clock 63500.
        stall(1500);
        reports(1);

        TestGame.idle();
        // Draining ended the first stall. This new one also reaches 3500 ms, but at clock 67000,
        // only 3500 ms after the first report.
        stall(3500);
        reports(1); // a new stall within the 10 s minimum interval

        activity.pause();
        TestGame.idle();
        // In the background even a 10000 ms stall gives no report.
        stall(10000);
        reports(1);

        activity.resume();
        TestGame.idle();
        stall(3500);
        // The clock is now 67000 + 10000 + 3500 = 80500, which is 17000 ms after the first report
        // and past the 10 s interval, so a second report comes.
        reports(2);

        IntlAnrMonitor.shutdown();
        TestGame.idle();
        // After shutdown a 20000 ms stall gives no report.
        stall(20000);
        reports(2);
    }

    private static void stall(long ms) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
    }

    /** Waits for that many reports, then past two more watchdog polls (500 ms each). */
    private void reports(int count) throws InterruptedException {
        // Waits up to 60 × 50 ms = 3 s of real time for the count to be reached. The fixed 1100 ms
        // sleep afterwards lets an extra report appear before the assert.
        for (int i = 0; i < 60 && anrs.get() < count; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(1100);
        assertEquals(count, anrs.get());
    }
}
