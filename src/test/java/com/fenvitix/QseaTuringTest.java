/*
 * Checks the normal Qsea and Turing path. Starting the game initializes both plugins and registers
 * two network observers, but nothing is fetched while no network is connected. A connectivity
 * broadcast with connected Wi-Fi makes each plugin upload a 36-character id, and destroying the
 * game removes both observers.
 */
package com.fenvitix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenvitix.core.dns.NetworkStateReceiver;
import com.fenvitix.unity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class QseaTuringTest {
    @Test
    public void startInitsQseaAndTuringAndAConnectedNetworkUploadsTheirIds() {
        ActivityController<MainActivity> game = TestGame.start();
        TestGame.waitFor(() -> TestGame.logged("INTL", "monitor: event=INTLQseaInit")
                && TestGame.logged("INTL", "monitor: event=INTLTuringInit"));
        assertTrue(TestGame.logged("INTL", "INTL backend <- plugin: plugin=INTLQsea"));
        assertTrue(TestGame.logged("INTL", "INTL backend <- plugin: plugin=INTLTuring"));
        // Both plugins now listen for network changes.
        assertEquals(2, NetworkStateReceiver.getObserverCount());
        // No connected network yet: nothing is fetched.
        assertFalse(TestGame.logged("INTL", "INTL backend <- qsea"));

        Context app = RuntimeEnvironment.getApplication();
        // Makes the active network a connected Wi-Fi in the shadow, then broadcasts
        // CONNECTIVITY_ACTION so the receivers re-check it.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Only the turing line is waited for; the qsea line is matched by pattern afterwards.
        TestGame.waitFor(() -> TestGame.logged("INTL", "INTL backend <- turing: device_token="));
        // Each id must be 36 characters of lowercase hex digits and dashes, the shape of a UUID
        // string.
        assertTrue(ShadowLog.getLogsForTag("INTL").stream()
                .anyMatch(item -> item.msg.matches("INTL backend <- qsea: q36=[0-9a-f-]{36}")));
        assertTrue(ShadowLog.getLogsForTag("INTL").stream()
                .anyMatch(item -> item.msg.matches("INTL backend <- turing: device_token=[0-9a-f-]{36}")));

        game.pause().stop().destroy();
        // Destroy leaves no observer registered.
        assertEquals(0, NetworkStateReceiver.getObserverCount());
    }
}
