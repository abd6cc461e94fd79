/*
 * Checks VENDOR_BRIDGE mode. Vendor key values arrive as a code plus a string and are turned into
 * KeyEvents, with "1" as ACTION_DOWN and "0" as ACTION_UP. They reach the listener only while it
 * is registered.
 */
package com.belmeno.mgpa.input;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InputEventMonitorVendorTest {
    @Test
    public void vendorKeyValuesReachTheListenerAsKeyEventsWhileRegistered() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InputEventMonitor monitor = InputEventMonitor.INSTANCE;
        monitor.initialize(activity, activity, EventMonitorType.VENDOR_BRIDGE.getCode());
        assertEquals(EventMonitorType.VENDOR_BRIDGE, monitor.getActiveMonitorType());
        List<String> heard = new ArrayList<>();

        // This value is sent before any listener exists, so it is dropped.
        monitor.dispatchVenderKeyValue(508, "1");
        monitor.registerKeyListener(CallbackType.JAVA, (keyCode, event) ->
                heard.add(keyCode + " " + event.getKeyCode() + " " + event.getAction()));
        // The code 508 is kept both as the listener's argument and as the event's key code, while
        // "1" and "0" set the action.
        monitor.dispatchVenderKeyValue(508, "1");
        monitor.dispatchVenderKeyValue(508, "0");
        monitor.unregisterKeyListener();
        monitor.dispatchVenderKeyValue(508, "1");

        // Only the two values sent while registered were heard, in order.
        assertEquals(List.of("508 508 " + KeyEvent.ACTION_DOWN, "508 508 " + KeyEvent.ACTION_UP), heard);
    }
}
