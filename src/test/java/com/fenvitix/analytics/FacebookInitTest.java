package com.fenvitix.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.facebook.FacebookSdk;
import com.fenvitix.TestGame;
import com.fenvitix.api.analytics.INTLAnalytics;
import com.fenvitix.api.config.INTLConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FacebookInitTest {
    /**
     * Starts the game on a device without the Google ad-id service (or Facebook's attribution
     * thread waits forever), creating the manifest's content providers first as Android does.
     */
    static void startOnDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        for (ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        }
        TestGame.start();
    }

    @Test
    public void initStartsFacebookAndFetchesTheDeferredLink() throws Exception {
        startOnDevice();

        INTLAnalytics.getUAID("Facebook");
        TestGame.waitFor(() -> TestGame.logged("INTL", "onDeferredAppLinkDataFetched: null"));

        assertTrue(FacebookSdk.isInitialized());
        assertEquals(INTLConfig.getConfig("FACEBOOK_APP_ID", ""), FacebookSdk.getApplicationId());
        assertTrue(FacebookSdk.isDebugEnabled());
        assertTrue(TestGame.logged("INTL", "INTL backend <- plugin: plugin=INTLFacebook"));
        assertTrue(TestGame.messages("OnDeepLinkReceived").isEmpty());
    }
}
