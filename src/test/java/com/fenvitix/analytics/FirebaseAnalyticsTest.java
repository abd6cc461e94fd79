/*
 * Checks how INTLAnalytics maps game reports onto Firebase Analytics events, consent and ids. Each
 * event is read back with AnalyticsLog.firebaseEvent after the game has started. The first test
 * covers revenue, ad revenue, consent and the id getters; the second covers the per-parameter
 * rules of reportEvent.
 */
package com.fenvitix.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvitix.TestGame;
import com.fenvitix.api.analytics.INTLAnalytics;
import com.fenvitix.foundation.EmptyUtils;
import com.fenvitix.tools.IT;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FirebaseAnalyticsTest {
    @Before
    public void start() {
        TestGame.start();
    }

    @Test
    public void gameDoorsReachTheFirebaseChannel() throws Exception {
        // The explicit currency argument wins over the EUR currency key in params, and the amount
        // string 0.99 arrives as a number.
        INTLAnalytics.reportRevenue("Firebase", "buy", "USD", "0.99", Collections.singletonMap("currency", "EUR"), "");
        JSONObject buy = AnalyticsLog.firebaseEvent("buy");
        assertEquals("USD", buy.get("currency"));
        assertEquals(0.99, buy.get("value"));

        // The placement in the extra JSON overrides the one in params, so b is expected, not a.
        INTLAnalytics.reportAdRevenue("Firebase", "admob", 1, "USD", 0.5,
                Collections.singletonMap("placement", "a"), "{\"placement\":\"b\"}");
        JSONObject ad = AnalyticsLog.firebaseEvent("ad_impression");
        assertEquals("admob", ad.get("ad_platform"));
        assertEquals("USD", ad.get("currency"));
        assertEquals(0.5, ad.get("value"));
        assertEquals("b", ad.get("placement"));

        // Only the four known consent keys reach setConsent; the extra key named other is dropped.
        INTLAnalytics.setConsent("Firebase", "{\"ad_storage\":\"denied\",\"analytics_storage\":\"granted\","
                + "\"ad_user_data\":\"Denied\",\"ad_personalization\":\"denied\",\"other\":\"denied\"}");
        assertTrue(TestGame.logged("FirebaseAnalytics", "setConsent {AD_STORAGE=DENIED, ANALYTICS_STORAGE=GRANTED, "
                + "AD_USER_DATA=GRANTED, AD_PERSONALIZATION=DENIED}"));

        String instanceId = INTLAnalytics.getInstanceID("Firebase");
        String installationId = INTLAnalytics.getInstallationID("Firebase");
        assertFalse(EmptyUtils.isEmpty(instanceId));
        assertFalse(EmptyUtils.isEmpty(installationId));
        // The Firebase UAID is the instance id and the installation id joined by a comma.
        assertEquals(instanceId + "," + installationId, INTLAnalytics.getUAID("Firebase"));
    }

    @Test
    public void reportEventAddsXwidDropsLongValuesAndTypesAdRevenueValue() throws Exception {
        // A value of 1500 on ad_revenue_paid must arrive as a number. A 101-character value is
        // dropped while one of exactly 100 characters is kept, and xwid is added from the device
        // UUID.
        Map<String, String> params = new HashMap<>();
        params.put("value", "1500");
        params.put("long", "x".repeat(101));
        params.put("max", "x".repeat(100));
        INTLAnalytics.reportEvent("ad_revenue_paid", params, "Firebase", "");
        JSONObject paid = AnalyticsLog.firebaseEvent("ad_revenue_paid");
        assertEquals(1500L, paid.getLong("value"));
        assertTrue(paid.get("value") instanceof Number);
        assertFalse(paid.has("long"));
        assertTrue(paid.has("max"));
        assertEquals(IT.getUUId(), paid.get("xwid"));

        // With the same event name, 0.5 is expected to stay the string 0.5.
        params.put("value", "0.5");
        INTLAnalytics.reportEvent("ad_revenue_paid", params, "Firebase", "");
        assertEquals("0.5", AnalyticsLog.firebaseEvent("ad_revenue_paid").get("value"));

        // An empty event name is reported as default_event, with the same parameter rules still
        // applied.
        INTLAnalytics.reportEvent("", params, "Firebase", "");
        JSONObject unnamed = AnalyticsLog.firebaseEvent("default_event");
        assertEquals("0.5", unnamed.get("value"));
        assertFalse(unnamed.has("long"));
    }
}
