/*
 * Checks the Qsea and Turing off paths. A network change before Turing is initialized logs an
 * error and a monitor event but uploads nothing. Each observer's onCreate must also decline to
 * start when one key setting is empty, or when TURING_CHANNEL is "0". Afterwards no init may have
 * been logged and no network observer may be registered.
 */
package com.fenvitix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvitix.api.config.INTLConfig;
import com.fenvitix.common.TuringNetworkMonitor;
import com.fenvitix.core.dns.NetworkStateReceiver;
import com.fenvitix.core.dns.NetworkType;
import com.fenvitix.core.interfaces.ILifeCycle;
import com.fenvitix.unity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class QseaTuringOffTest {
    @Test
    public void turingErrorAndEmptyKeysStartAndUploadNothing() throws InterruptedException {
        // Before any Turing init the risk service answers a non-zero code.
        new TuringNetworkMonitor().OnRecvNetworkStateChanged(NetworkType.NETWORK_WIFI);
        // waitFor idles the main looper while polling, so the error logged on another path can
        // show up.
        TestGame.waitFor(() -> TestGame.logged("INTL", "INTL Turing error:"));
        assertTrue(TestGame.logged("INTL", "monitor: event=INTLTuringFetchDeviceToken, channel=Turing, value="));
        // The failed fetch gives no device token to the backend.
        assertFalse(TestGame.logged("INTL", "INTL backend <- turing"));

        ActivityController<MainActivity> game = TestGame.start();
        TestGame.waitFor(() -> TestGame.logged("INTL", "monitor: event=INTLQseaInit")
                && TestGame.logged("INTL", "monitor: event=INTLTuringInit"));
        // Destroying the game unregisters its observers. Clearing the log means the checks below
        // see only the createWith calls.
        game.pause().stop().destroy();
        ShadowLog.clear();

        // Each call blanks or zeroes one setting, so the matching observer's onCreate must not
        // start.
        createWith("QSEA_APPKEY_ANDROID", "", new QseaLifeCycleObserver());
        createWith("QSEA_SERVER_HTTP_ADDR", "", new QseaLifeCycleObserver());
        createWith("TURING_SERVER_HTTP_ADDR", "", new TuringLifeCycleObserver());
        createWith("TURING_CHANNEL", "0", new TuringLifeCycleObserver());
        // Joins any init thread these calls may have spawned, so a late start would still be
        // logged before the asserts.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().endsWith("-Init")) {
                thread.join();
            }
        }
        assertFalse(TestGame.logged("INTL", "init started"));
        assertEquals(0, NetworkStateReceiver.getObserverCount());
    }

    /**
     * Sets key to value around a single onCreate and then restores the earlier value, so each case
     * changes exactly one setting. A key that was unset comes back as an empty string.
     */
    private static void createWith(String key, String value, ILifeCycle observer) {
        String kept = INTLConfig.getConfig(key, "");
        TestGame.setConfig(key, value);
        observer.onCreate(null);
        TestGame.setConfig(key, kept);
    }
}
