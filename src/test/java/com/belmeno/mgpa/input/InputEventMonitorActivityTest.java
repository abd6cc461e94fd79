/*
 * Checks the ACTIVITY monitor type. In this mode the window's callback is left alone, and keys
 * arrive only when the activity calls dispatchActivityKeyEvent. Such a call reaches the game's
 * listener only while one is registered, and it reports true only then.
 */
package com.belmeno.mgpa.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InputEventMonitorActivityTest {
    @Test
    public void activityKeyEventsReachTheListenerWhileRegistered() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Window.Callback windowCallback = activity.getWindow().getCallback();
        InputEventMonitor monitor = InputEventMonitor.INSTANCE;
        monitor.initialize(activity, activity, EventMonitorType.ACTIVITY.getCode());
        assertEquals(EventMonitorType.ACTIVITY, monitor.getActiveMonitorType());
        // ACTIVITY mode installs no interceptor, so the same callback object is still in place.
        assertSame(windowCallback, activity.getWindow().getCallback());
        // The same code, 507, is passed to dispatch separately from the event, and the listener
        // receives that code.
        KeyEvent l1 = new KeyEvent(KeyEvent.ACTION_DOWN, 507);
        List<Integer> heard = new ArrayList<>();

        // With no listener registered, dispatch reports the key as unhandled.
        assertFalse(monitor.dispatchActivityKeyEvent(507, l1));
        monitor.registerKeyListener(CallbackType.JAVA, (keyCode, event) -> heard.add(keyCode));
        // The lambda returns List.add's result, which is true, and dispatch passes that back as
        // handled.
        assertTrue(monitor.dispatchActivityKeyEvent(507, l1));
        monitor.unregisterKeyListener();
        assertFalse(monitor.dispatchActivityKeyEvent(507, l1));
        // Only the call made while the listener was registered reached it, exactly once.
        assertEquals(List.of(507), heard);
    }
}
