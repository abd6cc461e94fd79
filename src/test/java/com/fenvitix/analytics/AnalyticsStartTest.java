/*
 * Checks that starting the SDK registers the Firebase, Facebook and AppsFlyer plugins. It then
 * checks that the game's first consent and revenue calls reach Firebase's log with converted
 * values.
 */
package com.fenvitix.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvitix.TestGame;
import com.fenvitix.api.analytics.INTLAnalytics;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsStartTest {
    @Test
    public void configuredChannelsStartWithTheSdkAndAnswerTheGamesFirstCalls() throws Exception {
        TestGame.start();

        for (String plugin : new String[] {"INTLFirebase", "INTLFacebook", "INTLAppsFlyer"}) {
            assertTrue(plugin, TestGame.logged("INTL", "INTL backend <- plugin: plugin=" + plugin));
        }

        // Consent keys and values come out upper-cased in Firebase's log.
        INTLAnalytics.setConsent("Firebase", "{\"ad_storage\":\"denied\"}");
        INTLAnalytics.reportRevenue("Firebase", "iap_purchase", "EUR", "12.49",
                Collections.singletonMap("sku", "gems"), "");

        assertTrue(TestGame.logged("FirebaseAnalytics", "setConsent {AD_STORAGE=DENIED}"));
        JSONObject purchase = AnalyticsLog.firebaseEvent("iap_purchase");
        assertEquals("EUR", purchase.get("currency"));
        // The string "12.49" is logged as a JSON number, so it equals the double 12.49 and not the
        // string.
        assertEquals(12.49, purchase.get("value"));
    }
}
