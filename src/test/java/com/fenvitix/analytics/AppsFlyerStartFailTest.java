/*
 * An empty AppsFlyer key in the config makes start fail. The backend gets an af_start_failed
 * client event with code 1 and the empty-key reason, plus a conversion-data failure with code 0,
 * and the game never receives OnConversionDataReady.
 */
package com.fenvitix.analytics;

import static org.junit.Assert.assertTrue;

import com.fenvitix.TestGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppsFlyerStartFailTest {
    @Test
    public void startWithoutKeyIsReportedToTheBackend() {
        TestGame.setConfig("APPSFLYER_APP_KEY_ANDROID", "");
        TestGame.start();

        assertTrue(AnalyticsLog.toBackend("client", "event_name=af_start_failed", "error_code=1", "extra1=dev key is empty"));
        assertTrue(AnalyticsLog.toBackend("client", "event_name=af_on_conversion_data_failed", "error_code=0"));
        assertTrue(TestGame.messages("OnConversionDataReady").isEmpty());
    }
}
