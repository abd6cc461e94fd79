/*
 * Checks that INTLAnalytics routes a report to each channel in a comma-separated list. The INTL
 * channel logs the event for the backend with its params and extra JSON, and the AppsFlyer channel
 * logs it with the params plus xwid from the device UUID. AppsFlyer deep link events go straight
 * to the backend.
 */
package com.fenvitix.api.analytics;

import static org.junit.Assert.assertTrue;

import com.fenvitix.TestGame;
import com.fenvitix.analytics.AnalyticsLog;
import com.fenvitix.tools.IT;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class INTLAnalyticsTest {
    @Before
    public void start() {
        TestGame.start();
    }

    @Test
    public void reportEventGoesToEachListedChannelAndIntlToTheBackend() {
        INTLAnalytics.reportEvent("level_up", Collections.singletonMap("level", "7"), "INTL,AppsFlyer", "{}");

        assertTrue(TestGame.logged("INTL", "INTL backend <- event: name=level_up, params={level=7}, extra={}"));
        // last returns the latest matching AppsFlyer line, and each expected pair is then checked
        // with contains.
        String appsFlyer = AnalyticsLog.last("AppsFlyer", "logEvent: level_up ");
        assertTrue(appsFlyer, appsFlyer.contains("level=7") && appsFlyer.contains("xwid=" + IT.getUUId()));
    }

    @Test
    public void appsFlyerDeepLinkEventGoesToTheBackend() {
        INTLAnalytics.reportAFDeepLinkEvent("UADeeplink", Collections.singletonMap("Channel", "ig"), "");

        assertTrue(TestGame.logged("INTL", "INTL backend <- event: name=UADeeplink, params={Channel=ig}, extra="));
    }
}
