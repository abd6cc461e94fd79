/*
 * Checks the guards in initialize and the one-time setup. Calls with a null argument, with input
 * keys switched off, or with a type code that yields no monitor leave the type as NONE and the
 * window callback untouched. The first accepted call fixes the type, and later calls cannot change
 * it.
 */
package com.belmeno.mgpa.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Window;

import com.belmeno.mgpa.function.SharedConfig;
import com.belmeno.mgpa.input.listener.WindowCallbackInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Its own class: InputEventMonitor initializes once per process. */
@RunWith(RobolectricTestRunner.class)
public class InputEventMonitorInitTest {
    @Test
    public void initializeMakesOneMonitorOfTheGivenOrConfiguredType() {
        InputEventMonitor monitor = InputEventMonitor.INSTANCE;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Window window = activity.getWindow();
        Window.Callback original = window.getCallback();

        // Each of these four calls is rejected: a null first argument, a null second argument,
        // input keys off in SharedConfig, and type code 9.
        monitor.initialize(null, activity, null);
        monitor.initialize(activity, null, null);
        SharedConfig.INSTANCE.setInputKeyOpen(false);
        monitor.initialize(activity, activity, null);
        SharedConfig.INSTANCE.setInputKeyOpen(true);
        monitor.initialize(activity, activity, 9);
        assertEquals(EventMonitorType.NONE, monitor.getActiveMonitorType());
        assertSame(original, window.getCallback());

        // With a null type code the configured type applies, here WINDOW_CALLBACK, which swaps the
        // window's callback for an interceptor.
        monitor.initialize(activity, activity, null);
        assertEquals(EventMonitorType.WINDOW_CALLBACK, monitor.getActiveMonitorType());
        assertTrue(window.getCallback() instanceof WindowCallbackInterceptor);

        // A later initialize with another type is ignored, and the type stays WINDOW_CALLBACK.
        monitor.initialize(activity, activity, EventMonitorType.ACTIVITY.getCode());
        assertEquals(EventMonitorType.WINDOW_CALLBACK, monitor.getActiveMonitorType());
    }
}
