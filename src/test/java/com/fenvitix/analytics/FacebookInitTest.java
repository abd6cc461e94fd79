/*
 * Starts the game and waits for the Facebook deferred app link fetch to log a null result. It then
 * checks that the SDK is initialized with the configured app id and debug on, that it registered
 * with the backend, and that no OnDeepLinkReceived message was sent, since no link came back.
 */
package com.fenvitix.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.FacebookSdk;
import com.fenvitix.TestGame;
import com.fenvitix.api.config.INTLConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacebookInitTest {
    @Test
    public void initStartsFacebookAndFetchesTheDeferredLink() throws Exception {
        TestGame.start();

        TestGame.waitFor(() -> TestGame.logged("INTL", "onDeferredAppLinkDataFetched: null"));

        assertTrue(FacebookSdk.isInitialized());
        assertEquals(INTLConfig.getConfig("FACEBOOK_APP_ID", ""), FacebookSdk.getApplicationId());
        assertTrue(FacebookSdk.isDebugEnabled());
        assertTrue(TestGame.logged("INTL", "INTL backend <- plugin: plugin=INTLFacebook"));
        assertTrue(TestGame.messages("OnDeepLinkReceived").isEmpty());
    }
}
