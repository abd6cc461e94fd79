/*
 * Launches the game from a view intent whose link carries channel and campaign query parameters,
 * then checks two outputs: the OneLink result handed to the game's observer 1301, and the
 * UADeeplink event logged for the backend with the parameters renamed.
 */
package com.fenvitix.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.fenvitix.TestGame;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppsFlyerDeepLinkTest {
    @Test
    public void foundDeepLinkGoesToTheGameAndTheBackend() throws Exception {
        Uri link = Uri.parse("https://game.onelink.me/ab?af_channel=ig&Campaign=spring&campaign_id=42");
        TestGame.start(new Intent(Intent.ACTION_VIEW, link));

        List<JSONObject> results = TestGame.results(1301);
        assertEquals(1, results.size());
        assertEquals("OnOneLinkResult", results.get(0).getString("extend_method_name"));
        // The link fields travel as a JSON string inside extra_json, so that string is parsed
        // again to read af_channel.
        assertEquals("ig", new JSONObject(results.get(0).getString("extra_json")).getString("af_channel"));
        assertTrue(AnalyticsLog.toBackend("UADeeplink", "Channel=ig", "Campaign=spring", "CampaignID=42",
                "is_deferred=12", "Deeplink_result=13"));
        // These make sure the raw parameter map text never reaches the backend event in place of
        // the renamed fields.
        assertFalse(AnalyticsLog.toBackend("UADeeplink", "{af_channel="));
        assertFalse(AnalyticsLog.toBackend("UADeeplink", " af_channel="));
    }
}
