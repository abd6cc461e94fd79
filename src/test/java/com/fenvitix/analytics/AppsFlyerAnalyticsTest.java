/*
 * Checks the AppsFlyer analytics channel against its log output. Revenue fields override params,
 * and a mediation code maps to a named network. The UAID equals AppsFlyer's UID, and login reports
 * depend on first login and a config switch. Stopping collection holds back events until it
 * resumes. Every test starts the game first and fetches the channel instance.
 */
package com.fenvitix.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.appsflyer.AppsFlyerLib;
import com.fenvitix.TestGame;
import com.fenvitix.api.INTLSDK;
import com.fenvitix.api.analytics.INTLAnalytics;
import com.fenvitix.api.auth.INTLAuthResult;
import com.fenvitix.core.analytics.AnalyticsInterface;
import com.fenvitix.tools.INTLModules;
import com.fenvitix.tools.IT;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppsFlyerAnalyticsTest {
    /**
     * Fetched again after each start, so it is the instance of that run.
     */
    private AppsFlyerAnalytics appsFlyer;

    @Before
    public void start() {
        TestGame.start();
        // Looked up by class name among the analytics channels; the cast fails if another class is
        // registered under that name.
        appsFlyer = (AppsFlyerAnalytics) INTLModules.getInstance().getChannelInstance(AnalyticsInterface.class,
                "com.fenvitix.analytics.AppsFlyerAnalytics");
    }

    /**
     * The latest AppsFlyer log line for that event, or null if there is none.
     */
    private static String event(String name) {
        return AnalyticsLog.last("AppsFlyer", "logEvent: " + name + " ");
    }

    @Test
    public void reportRevenueSetsRevenueAndCurrencyOverParams() {
        // The params carry af_currency EUR, but the call's USD wins, and 0.99 is added as
        // af_revenue.
        INTLAnalytics.reportRevenue("AppsFlyer", "buy", "USD", "0.99", Collections.singletonMap("af_currency", "EUR"), "");

        String event = event("buy");
        // The SDK's UUID is added to the event as xwid.
        assertTrue(event, event.contains("af_revenue=0.99") && event.contains("af_currency=USD")
                && event.contains("xwid=" + IT.getUUId()));
    }

    @Test
    public void reportAdRevenueMapsTheMediationNetwork() {
        // Mediation code 1 becomes APPLOVIN_MAX, and slot=b from the JSON extra must appear in the
        // line.
        INTLAnalytics.reportAdRevenue("AppsFlyer", "admob", 1, "USD", 0.5, Collections.singletonMap("slot", "a"),
                "{\"slot\":\"b\"}");
        String max = AnalyticsLog.last("AppsFlyer", "logAdRevenue: ");
        assertTrue(max, max.startsWith("logAdRevenue: monetizationNetwork=admob, mediationNetwork=APPLOVIN_MAX, "
                + "currency=USD, revenue=0.5 ") && max.contains("slot=b"));

        // Code 14 with null params and an empty extra becomes CUSTOM_MEDIATION.
        INTLAnalytics.reportAdRevenue("AppsFlyer", "admob", 14, "USD", 0.5, null, "");
        assertTrue(AnalyticsLog.last("AppsFlyer", "logAdRevenue: ").contains("CUSTOM_MEDIATION"));
    }

    @Test
    public void uaidIsTheAppsFlyerUid() {
        String uaid = INTLAnalytics.getUAID("AppsFlyer");

        assertFalse(uaid.isEmpty());
        // It must equal the UID that AppsFlyerLib gives for the current activity.
        assertEquals(AppsFlyerLib.getInstance().getAppsFlyerUID(INTLSDK.getActivity()), uaid);
    }

    @Test
    public void loginIsReportedWithMethodAndFirebaseIdsWhenEnabled() {
        INTLAuthResult result = new INTLAuthResult();
        result.method_id_ = 5;
        // A value of 1 reports registration, and the 0 set below reports a login.
        result.first_login_ = 1;

        appsFlyer.onLoginNotify(result);
        String registration = event("af_complete_registration");
        assertTrue(registration, registration.contains("method_id=5")
                && registration.contains("firebase_app_instance_id=" + INTLAnalytics.getInstanceID("Firebase"))
                && registration.contains("firebase_installations_id=" + INTLAnalytics.getInstallationID("Firebase")));

        result.first_login_ = 0;
        appsFlyer.onLoginNotify(result);
        assertTrue(event("af_login").contains("method_id=5"));

        // With reporting off, no new af_login is logged, so the latest one still carries
        // method_id=5.
        TestGame.setConfig("ANALYTICS_AUTH_REPORT_ENABLE", "false");
        result.method_id_ = 6;
        appsFlyer.onLoginNotify(result);
        assertFalse(event("af_login").contains("method_id=6"));
    }

    @Test
    public void collectionStopHaltsEventsUntilResumed() {
        // Events reported while stopped are not logged; after resuming they are logged again.
        appsFlyer.setCollectionStop(true);
        INTLAnalytics.reportEvent("stopped", null, "AppsFlyer", "");
        appsFlyer.setCollectionStop(false);
        INTLAnalytics.reportEvent("resumed", null, "AppsFlyer", "");

        assertNull(event("stopped"));
        assertNotNull(event("resumed"));
    }
}
