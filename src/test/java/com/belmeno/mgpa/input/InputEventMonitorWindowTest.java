/*
 * Checks WINDOW_CALLBACK mode. The monitor's interceptor wraps the window's earlier callback, and
 * it sends the L1 and R1 shoulder keys to the game's listener as codes 507 and 508. A key goes on
 * to the earlier callback, with its original code, when there is no listener, when the listener
 * returns false, or when its mapped code is disabled.
 */
package com.belmeno.mgpa.input;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InputEventMonitorWindowTest {
    /**
     * A shared log filled in call order: "window N" comes from the wrapped earlier callback, and
     * "game code/eventCode" comes from the listener.
     */
    private final List<String> heard = new ArrayList<>();

    @Test
    public void shoulderKeysReachTheListenerAsL1AndR1() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Window window = activity.getWindow();
        // The window's callback before the monitor, recording what it gets, then the activity's.
        window.setCallback((Window.Callback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {Window.Callback.class}, (proxy, method, args) -> {
                    // Only key dispatches are logged; every other callback method is forwarded
                    // silently.
                    if (method.getName().equals("dispatchKeyEvent")) {
                        heard.add("window " + ((KeyEvent) args[0]).getKeyCode());
                    }
                    // Forwarding to the activity keeps its normal handling for every call.
                    return method.invoke(activity, args);
                }));
        InputEventMonitor monitor = InputEventMonitor.INSTANCE;
        // The monitor is set up after the proxy, so its interceptor wraps the proxy, and any key
        // it passes on shows up as a "window" entry.
        monitor.initialize(activity, activity, EventMonitorType.WINDOW_CALLBACK.getCode());
        // A one-element array lets the lambda read a result the test changes between presses.
        boolean[] handled = {true};
        // With no listener yet, L1 goes on to the window unchanged as 102.
        press(window, KeyEvent.KEYCODE_BUTTON_L1);

        monitor.registerKeyListener(CallbackType.JAVA, (keyCode, event) -> {
            heard.add("game " + keyCode + "/" + event.getKeyCode());
            return handled[0];
        });
        // L1 arrives as 507 and R1 as 508, in both the argument and the event. A raw 507 press
        // arrives as 507 too.
        press(window, KeyEvent.KEYCODE_BUTTON_L1);
        press(window, KeyEvent.KEYCODE_BUTTON_R1);
        press(window, 507);
        // A false return lets R1 go on to the window as 103, after the listener has already seen
        // it.
        handled[0] = false;
        press(window, KeyEvent.KEYCODE_BUTTON_R1);
        handled[0] = true;
        // Disabling 507 sends L1 straight to the window as 102, while R1 (508) still reaches the
        // listener.
        monitor.setKeyEventEnabled(507, false);
        press(window, KeyEvent.KEYCODE_BUTTON_L1);
        press(window, KeyEvent.KEYCODE_BUTTON_R1);
        monitor.unregisterKeyListener();
        // After unregistering, R1 goes only to the window.
        press(window, KeyEvent.KEYCODE_BUTTON_R1);

        assertEquals(List.of("window 102", "game 507/507", "game 508/508", "game 507/507",
                "game 508/508", "window 103", "window 102", "game 508/508", "window 103"), heard);
    }

    /** A key down as the view root hands it to the window's decor view. */
    private static void press(Window window, int keyCode) {
        View decor = window.getDecorView();
        // Only ACTION_DOWN is sent, so each press adds at most one entry for each side.
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }
}
