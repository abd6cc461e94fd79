/*
 * Starts the game once with a custom lifecycle list and the internet permission granted, then
 * checks the visible setup. That setup is full screen with short-edge cutout mode, a notification
 * permission request, device info, the local notification channel and the lifecycle monitor list.
 * It then restarts with local notifications off and a library name that cannot load, checking that
 * neither stops the start.
 */
package com.fenvitix.api;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.view.WindowManager;

import com.fenvitix.TestGame;
import com.fenvitix.core.device_info.DeviceInfoHolder;
import com.fenvitix.core.lifecycle.LifeCycleManager;
import com.fenvitix.core.push.LocalNotificationManager;
import com.fenvitix.foundation.Singleton;
import com.fenvitix.unity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class INTLSDKTest {
    @Test
    public void appStartSetsUpScreenPermissionsAndSdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A LIFECYCLE name that has no class in the middle.
        TestGame.setConfig("LIFECYCLE", "Qsea,Nope,Firebase");
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);

        MainActivity activity = TestGame.start().get();

        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        assertTrue((lp.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, lp.layoutInDisplayCutoutMode);
        assertArrayEquals(new String[] {Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(app.getPackageName(), DeviceInfoHolder.GetInstance().getDeviceInfo("bundle_id"));
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        assertNotNull(nm.getNotificationChannel(LocalNotificationManager.CHANNEL_ID));

        // The monitor list is private, so it is read by reflection from the LifeCycleManager
        // singleton, and its simple class names are compared in order.
        Field monitors = LifeCycleManager.class.getDeclaredField("mMonitors");
        monitors.setAccessible(true);
        List<String> names = new ArrayList<>();
        for (Object monitor : (List<?>) monitors.get(Singleton.getSingleton(LifeCycleManager.class))) {
            names.add(monitor.getClass().getSimpleName());
        }
        // The built-in monitors come before and after the configured ones, and the configured ones
        // keep their LIFECYCLE order. The Nope entry is skipped after its error is logged; the
        // logged name shows an entry is looked up as com.fenvitix plus the name plus
        // LifeCycleObserver.
        assertEquals(Arrays.asList("LifeCycleNative", "NetworkLifeCycleCallback", "QseaLifeCycleObserver",
                "FirebaseLifeCycleObserver", "SchemeLifeCycleObserver"), names);
        assertTrue(TestGame.logged("INTL", "'com.fenvitix.NopeLifeCycleObserver' hook lifecycle error"));
        // LifeCycleNative onCreate is logged from a worker, so the test waits for it before
        // checking that execOnCreate ran on INTL-InitWorker.
        TestGame.waitFor(() -> TestGame.logged("INTL", "LifeCycleNative onCreate"));
        assertTrue(TestGame.logged("INTL", "execOnCreate START on thread=INTL-InitWorker"));

        // Local notifications off: a later start makes no channel. A native library that fails to
        // load is logged and the start goes on.
        nm.deleteNotificationChannel(LocalNotificationManager.CHANNEL_ID);
        TestGame.setConfig("ANDROID_LOCAL_NOTIFICATION_ENABLE", "false");
        // SO_NAME is a static field, so setting it by reflection changes the library the next
        // start tries to load.
        Field soName = INTLSDK.class.getDeclaredField("SO_NAME");
        soName.setAccessible(true);
        soName.set(null, "INTLMissing");
        TestGame.start();
        assertNull(nm.getNotificationChannel(LocalNotificationManager.CHANNEL_ID));
        assertTrue(TestGame.logged("INTL", "INTLMissing.so loading failed."));
    }
}
