/*
 * With FIREBASE_DELAY_INIT_TIME set to 2, the Firebase channel stays uninitialized until two
 * seconds of main-looper time pass. Events and revenue reported before then are dropped rather
 * than queued, the UAID is empty, and no plugin report reaches the backend. Consent set early is
 * kept and applied once init runs.
 */
package com.fenvitix.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenvitix.TestGame;
import com.fenvitix.api.analytics.INTLAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FirebaseInitTest {
    @Test
    public void initWaitsTheConfiguredDelayDropsEventsBeforeItAndKeepsConsent() throws Exception {
        TestGame.setConfig("FIREBASE_DELAY_INIT_TIME", "2");
        TestGame.start();

        INTLAnalytics.reportEvent("early", null, "Firebase", "");
        INTLAnalytics.reportRevenue("Firebase", "early_buy", "USD", "0.99", null, "");
        INTLAnalytics.setConsent("Firebase", "{\"ad_storage\":\"denied\"}");
        // Runs the pending tasks without advancing the clock, showing that nothing fires before
        // the delay.
        TestGame.idle();
        assertNull(AnalyticsLog.firebaseEvent("early"));
        assertFalse(TestGame.logged("FirebaseAnalytics", "setConsent"));
        assertEquals("", INTLAnalytics.getUAID("Firebase"));
        assertFalse(TestGame.logged("INTL", "INTL backend <- plugin: plugin=INTLFirebase"));

        // Advances the paused main looper clock by the configured two seconds so the delayed init
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        INTLAnalytics.reportEvent("late", null, "Firebase", "");

        assertNotNull(AnalyticsLog.firebaseEvent("late"));
        assertNull(AnalyticsLog.firebaseEvent("early"));
        assertNull(AnalyticsLog.firebaseEvent("early_buy"));
        assertNotNull(AnalyticsLog.last("FirebaseAnalytics", "setConsent {AD_STORAGE=DENIED}"));
        assertNotNull(AnalyticsLog.last("INTL", "INTL backend <- plugin: plugin=INTLFirebase"));
    }
}
