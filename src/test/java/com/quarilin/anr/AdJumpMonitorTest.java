/*
 * Checks AdJumpMonitor's show and jump-out reports, driven by Robolectric's system clock and main
 * looper. A plain android.app.Activity is reported, while the game's MainActivity is not. A proxy
 * Window.Callback, installed as the activity's own callback, records which dispatch calls reach it
 * through the monitor's wrapper. advance moves the clock without running queued work, while later
 * runs the work that falls due. Each resume reports a show, and a pause not followed by a quick
 * return reports a jump-out built from the last input since that resume.
 */
package com.quarilin.anr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.fenvitix.TestGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdJumpMonitorTest {
    private final List<String> events = new ArrayList<>();

    @Test
    public void adActivityReportsShowAndHowItWasLeft() {
        AdJumpMonitor.init(RuntimeEnvironment.getApplication(), new AdJumpMonitor.AdJumpListener() {
            @Override public void onAdShow(AdJumpMonitor.AdShowEvent e) {
                events.add("show " + e.activityClassName);
            }
            @Override public void onAdJumpOut(AdJumpMonitor.AdJumpEvent e) {
                events.add("jump " + e.cause + " " + e.interactionType + " " + e.interactionDeltaMs);
            }
        });
        TestGame.start();
        assertEquals(List.of(), events);

        ActivityController<Activity> ad = Robolectric.buildActivity(Activity.class).create();
        Window window = ad.get().getWindow();
        View decor = window.getDecorView();
        List<String> forwarded = new ArrayList<>();
        Activity activity = ad.get();
        Window.Callback original = (Window.Callback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {Window.Callback.class}, (proxy, method, args) -> {
                    if (method.getName().startsWith("dispatch")) {
                        forwarded.add(method.getName());
                    }
                    // Forwards every call to the activity itself, which is a window's default
                    // callback, so the activity behaves as before.
                    return method.invoke(activity, args);
                });
        window.setCallback(original);

        ad.start().resume();
        // Resuming replaced the window's callback with the monitor's wrapper.
        assertNotSame(original, window.getCallback());
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // The touch-up happens 300 ms before the pause. After 500 ms more the report gives 300 +
        // 500 = 800 and counts the jump as user-triggered.
        advance(300);
        ad.pause();
        TestGame.idle();
        // Once the pause's queued work has run, the original callback is back in place.
        assertSame(original, window.getCallback());
        later(500);

        ad.resume();
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        // A key-up 1000 ms before the pause is still the reported interaction (1000 + 500 = 1500),
        // but the cause is AUTO_JUMP_OUT.
        advance(1000);
        ad.pause();
        later(500);

        ad.resume();
        ad.pause();
        // No input since this resume gives NONE and a delta of -1. The earlier key-up did not
        // carry over, so each resume clears the last interaction.
        later(500);

        ad.resume();
        ad.pause();
        later(400);
        ad.resume();
        // Coming back 400 ms after the pause cancels the report. Together with the 500 ms cycles
        // above, this puts the wait before a jump-out report above 400 ms and at most 500 ms.
        later(1000);

        String show = "show android.app.Activity";
        assertEquals(List.of(show, "jump USER_CLICK_TRIGGERED_JUMP_OUT TOUCH_UP 800",
                show, "jump AUTO_JUMP_OUT KEY_UP 1500",
                show, "jump AUTO_JUMP_OUT NONE -1",
                show, show), events);
        // Each input event reached the original callback exactly once, including after the
        // callback was wrapped a second time on a later resume.
        assertEquals(List.of("dispatchTouchEvent", "dispatchKeyEvent"), forwarded);
    }

    private static void later(long ms) {
        // Runs the main-looper tasks that fall due within the next ms milliseconds, moving the
        // clock forward as it goes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void advance(long ms) {
        // Moves the clock only. Tasks that fall due stay queued until the looper is idled.
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
    }
}
