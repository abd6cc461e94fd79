/*
 * Sends events and purchases through INTLAnalytics to the Facebook channel and reads back what the
 * Facebook SDK built, by parsing its debug log lines. Each test starts the game first so the SDK
 * is set up; the appEvent helper then finds a created event by its name.
 */
package com.fenvitix.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.facebook.appevents.AppEventsLogger;
import com.fenvitix.TestGame;
import com.fenvitix.api.INTLSDK;
import com.fenvitix.api.analytics.INTLAnalytics;
import com.fenvitix.tools.IT;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FacebookAnalyticsTest {
    @Before
    public void start() {
        TestGame.start();
    }

    /** The last app event of that name Facebook created, as its JSON (shown with debug on). */
    private static JSONObject appEvent(String name) throws Exception {
        JSONObject found = null;
        String prefix = "Created app event '";
        // ShadowLog keeps every logged line in order, and found is overwritten on each match, so
        // the last matching event wins; the result is null when none matches.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FacebookSDK.AppEvents")) {
            if (item.msg.startsWith(prefix)) {
                // The event JSON sits between the prefix and the closing single quote, so the text
                // is cut at the last one.
                JSONObject json = new JSONObject(item.msg.substring(prefix.length(), item.msg.lastIndexOf('\'')));
                if (name.equals(json.getString("_eventName"))) {
                    found = json;
                }
            }
        }
        return found;
    }

    /**
     * The block JSON lists secret under Facebook, so both the plain event and the purchase must
     * drop it while keeping level and gaining an xwid equal to the device UUID. The revenue report
     * named buy is expected under the fb_mobile_purchase event, with the amount as _valueToSum and
     * the currency as fb_currency.
     */
    @Test
    public void eventsAndPurchasesCarryXwidAndLeaveBlockedKeysOut() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("level", "7");
        params.put("secret", "s");
        String block = "{\"block_keys\":{\"Facebook\":[\"secret\"]}}";

        INTLAnalytics.reportEvent("level_up", params, "Facebook", block);
        INTLAnalytics.reportRevenue("Facebook", "buy", "USD", "4.99", params, block);

        JSONObject event = appEvent("level_up");
        assertEquals("7", event.getString("level"));
        assertEquals(IT.getUUId(), event.getString("xwid"));
        assertFalse(event.has("secret"));
        JSONObject purchase = appEvent("fb_mobile_purchase");
        assertEquals(4.99, purchase.getDouble("_valueToSum"), 0);
        assertEquals("USD", purchase.getString("fb_currency"));
        assertEquals(IT.getUUId(), purchase.getString("xwid"));
        assertFalse(purchase.has("secret"));
    }

    /**
     * The Facebook UAID must be non-empty and equal the SDK's anonymous app device GUID for the
     * current activity.
     */
    @Test
    public void uaidIsFacebooksAnonymousDeviceId() {
        String uaid = INTLAnalytics.getUAID("Facebook");

        assertFalse(uaid.isEmpty());
        assertEquals(AppEventsLogger.getAnonymousAppDeviceGUID(INTLSDK.getActivity()), uaid);
    }
}
