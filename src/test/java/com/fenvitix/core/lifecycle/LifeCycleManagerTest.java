/*
 * Registers one dynamic proxy that implements both ILifeCycle and IWakeup with LifeCycleManager.
 * It then drives MainActivity through start, a new intent, an activity result, a permission result
 * and teardown. Every callback must reach the proxy and be logged as "LifeCycleNative <name>".
 * Wakeup intents are kept apart so their order and contents can be checked.
 */
package com.fenvitix.core.lifecycle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenvitix.TestGame;
import com.fenvitix.core.interfaces.ILifeCycle;
import com.fenvitix.core.interfaces.IWakeup;
import com.fenvitix.foundation.Singleton;
import com.fenvitix.unity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class LifeCycleManagerTest {
    @Test
    public void activityEventsReachEveryObserver() {
        List<String> events = new CopyOnWriteArrayList<>();
        List<Intent> wakeups = new CopyOnWriteArrayList<>();
        // The handler records the name of every interface method in events. For
        // notifyReceiveIntent it also keeps the Intent argument.
        Object recorder = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ILifeCycle.class, IWakeup.class}, (proxy, method, args) -> {
                    // Object methods such as equals, hashCode and toString are answered by the
                    // events list. This lets the proxy sit in the manager's collections without
                    // those calls being recorded as events.
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(events, args);
                    }
                    events.add(method.getName());
                    if (method.getName().equals("notifyReceiveIntent")) {
                        wakeups.add((Intent) args[0]);
                    }
                    return null;
                });
        // Added before the activity starts, so onCreate and the launch wakeup are recorded.
        Singleton.getSingleton(LifeCycleManager.class).addActivityLifeMonitor((ILifeCycle) recorder);

        ActivityController<MainActivity> game = TestGame.start();
        MainActivity activity = game.get();
        // The launch intent is the first wakeup, with action ACTION_MAIN.
        TestGame.waitFor(() -> wakeups.size() == 1);
        assertEquals(Intent.ACTION_MAIN, wakeups.get(0).getAction());

        // The new intent becomes the second wakeup, with its extra intact.
        game.newIntent(new Intent().putExtra("google.message_id", "m1"));
        TestGame.idle();
        assertEquals(2, wakeups.size());
        assertEquals("m1", wakeups.get(1).getStringExtra("google.message_id"));

        Intent pick = new Intent(Intent.ACTION_PICK);
        // Starting for a result and then receiving one delivers onActivityResult for request code
        // 7.
        activity.startActivityForResult(pick, 7);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, null);
        // Called directly with grant result 0, which is PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(100, new String[] {Manifest.permission.POST_NOTIFICATIONS}, new int[] {0});
        game.pause().saveInstanceState(new Bundle()).stop().destroy();

        // Each name must both reach the proxy and appear in the INTL log.
        for (String event : Arrays.asList("onCreate", "onStart", "onResume", "onNewIntent", "onActivityResult",
                "onRequestPermissionsResult", "onPause", "onSaveInstanceState", "onStop", "onDestroy")) {
            assertTrue(event, events.contains(event));
            assertTrue(event, TestGame.logged("INTL", "LifeCycleNative " + event));
        }
    }
}
