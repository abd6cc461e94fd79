/*
 * Checks that the game's connectivity receiver is registered while the activity lives and
 * unregistered on destroy. In between, it turns each CONNECTIVITY_ACTION broadcast into a
 * NetworkType for observers and an INTL backend log line, and ignores a repeat of the same
 * network. The helpers count matching receivers, fake an active network before broadcasting, and
 * count backend lines per type number.
 */
package com.fenvitix.core.dns;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.fenvitix.TestGame;
import com.fenvitix.unity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class NetworkLifeCycleCallbackTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Counts only NetworkStateReceiver instances whose filter has CONNECTIVITY_ACTION. The test
     * expects 1 after start and 0 after destroy, so a second registration would also fail it.
     */
    private long receivers() {
        return shadowOf(app).getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver instanceof NetworkStateReceiver
                        && w.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION))
                .count();
    }

    private void connect(int type, int subType) {
        // The active network is set before the broadcast so the receiver reads the new network
        // when it handles the intent. TestGame.idle then runs the queued work, so the assertions
        // see its effects.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subType,
                true, NetworkInfo.State.CONNECTED);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestGame.idle();
    }

    private long backendLines(int type) {
        // The prefix stops at "carrier=" so any carrier text matches. In this test, wifi gives
        // type 1 and mobile LTE gives type 5.
        String line = "INTL backend <- network: type=" + type + ", carrier=";
        return ShadowLog.getLogsForTag("INTL").stream().filter(item -> item.msg.startsWith(line)).count();
    }

    @Test
    public void connectivityChangesReachObserversAndTheBackend() {
        ActivityController<MainActivity> game = TestGame.start();
        // Broadcasts are sent only after exactly one receiver is registered, so none is lost
        // before registration.
        TestGame.waitFor(() -> receivers() == 1);
        List<NetworkType> seen = new CopyOnWriteArrayList<>();
        NetworkStateReceiver.addNetworkObserver(seen::add);
        // Drops anything delivered when the observer was added, so seen holds only what the
        // broadcasts below produce.
        seen.clear();

        connect(ConnectivityManager.TYPE_WIFI, 0);
        assertEquals(Arrays.asList(NetworkType.NETWORK_WIFI), seen);
        assertEquals(1, backendLines(1));
        // The same wifi network again adds nothing to seen and no backend line, so a repeat is
        // ignored.
        connect(ConnectivityManager.TYPE_WIFI, 0);
        assertEquals(1, seen.size());
        assertEquals(1, backendLines(1));
        // Mobile with NETWORK_TYPE_LTE maps to NETWORK_4G and one backend line with type 5.
        connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals(Arrays.asList(NetworkType.NETWORK_WIFI, NetworkType.NETWORK_4G), seen);
        assertEquals(1, backendLines(5));

        // Tearing the activity down must unregister the receiver.
        game.pause().stop().destroy();
        assertEquals(0, receivers());
    }
}
