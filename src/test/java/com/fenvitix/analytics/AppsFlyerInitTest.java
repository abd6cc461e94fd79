/*
 * Starts the game with the default config and checks three things through the logs. Each AppsFlyer
 * setup call was made with its expected value, the organic conversion data was stored and
 * announced to the game once, and the plugin registered itself with the backend.
 */
package com.fenvitix.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvitix.TestGame;
import com.fenvitix.tools.IT;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppsFlyerInitTest {
    @Test
    public void initStartsAppsFlyerAndHandsTheConversionDataToTheGame() throws Exception {
        TestGame.start();

        // Each entry is matched on its own, so the loop checks that every call is present, not the
        // order of the calls.
        for (String call : new String[] {"init: dev key localdevkey", "setDebugLog: true",
                "setAdditionalData: {comm_c_store_channel=0}", "setCustomerUserId: " + IT.getUUId(),
                "anonymizeUser: false", "updateServerUninstallToken: 100000000001", "setAppInviteOneLink: inv1",
                "start: dev key localdevkey"}) {
            assertTrue(call, TestGame.logged("AppsFlyer", call));
        }
        assertEquals("Organic", new JSONObject(IT.getAppsFlyerConversionData()).getString("af_status"));
        assertEquals(Collections.singletonList("1"), TestGame.messages("OnConversionDataReady"));
        assertTrue(TestGame.logged("INTL", "INTL backend <- plugin: plugin=INTLAppsFlyer"));
    }
}
