/*
 * Drives the AppsFlyer extend channel through INTLExtend.invoke on a started game and reads its
 * answers from observer 1301. It covers the uid getter and invite link generation, including
 * parameter renaming and the identity fields. It also covers invite and event logging, including
 * malformed JSON, and the case where an unknown channel or method gets no answer.
 */
package com.fenvitix.extend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.fenvitix.TestGame;
import com.fenvitix.api.INTLSDK;
import com.fenvitix.api.extend.INTLExtend;
import com.fenvitix.tools.IT;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The game's AppsFlyer extend calls through INTLExtend.invoke; answers come as observer 1301.
 */
@RunWith(RobolectricTestRunner.class)
public class AppsFlyerExtendTest {
    @Before
    public void startGame() {
        TestGame.start();
    }

    /**
     * Returns the newest 1301 answer. It fails through an assertion, not an index error, when
     * there is none.
     */
    private static JSONObject lastResult() {
        List<JSONObject> results = TestGame.results(1301);
        assertFalse(results.isEmpty());
        return results.get(results.size() - 1);
    }

    @Test
    public void getAppsFlyerUidAnswersTheUid() throws Exception {
        // The uid is both returned synchronously and posted as ret_msg. It also equals
        // Analytics.getUAID("AppsFlyer").
        String uid = INTLExtend.invoke("AppsFlyer", "getAppsFlyerUID", "");

        JSONObject result = lastResult();
        assertEquals(1301, result.getInt("method_id"));
        assertEquals(0, result.getInt("ret_code"));
        assertFalse(uid.isEmpty());
        assertEquals(uid, result.getString("ret_msg"));
        assertEquals("getAppsFlyerUID", result.getString("extend_method_name"));
        assertEquals(uid, INTLSDK.Analytics.getUAID("AppsFlyer"));
    }

    @Test
    public void generateInviteLinkUrlAnswersTheLinkAndReportsIt() throws Exception {
        // invoke returns "" here. The link arrives only through the observer once idle has run the
        // queued work.
        assertEquals("", INTLExtend.invoke("AppsFlyer", "generateInviteLinkUrl",
                "{\"channel\":\"wa\",\"campaign\":\"spring\",\"ref\":\"x\"}"));
        TestGame.idle();
        String uid = INTLSDK.Analytics.getUAID("AppsFlyer");

        JSONObject result = lastResult();
        assertEquals(0, result.getInt("ret_code"));
        String link = result.getString("ret_msg");
        Uri uri = Uri.parse(link);
        assertTrue(link, uri.getPath().contains("inv1"));
        // campaign becomes c and channel becomes af_channel, and the original keys are gone. ref
        // passes through unchanged.
        assertEquals("spring", uri.getQueryParameter("c"));
        assertEquals("wa", uri.getQueryParameter("af_channel"));
        assertNull(uri.getQueryParameter("campaign"));
        assertNull(uri.getQueryParameter("channel"));
        assertEquals("x", uri.getQueryParameter("ref"));
        // The guest id for "test" fills deep_link_sub9 and af_sub2. The AppsFlyer uid fills
        // deep_link_sub10 and af_sub3, and af_sub1 is present but empty.
        String guest = IT.getGuestId("test");
        assertEquals(guest, uri.getQueryParameter("deep_link_sub9"));
        assertEquals(guest, uri.getQueryParameter("af_sub2"));
        assertEquals(uid, uri.getQueryParameter("deep_link_sub10"));
        assertEquals(uid, uri.getQueryParameter("af_sub3"));
        assertEquals("", uri.getQueryParameter("af_sub1"));

        // Generation is also reported as a UADeeplink backend event carrying Deeplink_result=11
        // and the exact link.
        assertTrue(TestGame.logged("INTL", "INTL backend <- event: name=UADeeplink"));
        assertTrue(TestGame.logged("INTL", "Deeplink_result=11"));
        assertTrue(TestGame.logged("INTL", "af_one_link_generated=" + link));
    }

    @Test
    public void logInviteLogsChannelAndReferrerEvenFromBadJson() throws Exception {
        String params = "{\"channel\":\"wa\",\"referrerId\":\"u1\"}";
        INTLExtend.invoke("AppsFlyer", "logInvite", params);

        JSONObject result = lastResult();
        assertEquals(0, result.getInt("ret_code"));
        // ret_msg echoes the raw params string unchanged.
        assertEquals(params, result.getString("ret_msg"));
        assertTrue(TestGame.logged("AppsFlyer", "logEvent: af_invite"));
        assertTrue(TestGame.logged("AppsFlyer", "referrerId=u1"));
        assertTrue(TestGame.logged("AppsFlyer", "af_channel=wa"));

        // Malformed params still answer 0 and echo the input. The log then shows an empty
        // referrerId, followed by either a comma or a closing brace depending on field order.
        INTLExtend.invoke("AppsFlyer", "logInvite", "{not json");
        assertEquals(0, lastResult().getInt("ret_code"));
        assertEquals("{not json", lastResult().getString("ret_msg"));
        assertTrue(TestGame.logged("AppsFlyer", "referrerId=,")
                || TestGame.logged("AppsFlyer", "referrerId=}"));
    }

    @Test
    public void logEventLogsAfPurchaseWithValuesAsText() throws Exception {
        // The event is logged as af_purchase. Values are logged as text: the number as 9.5 and the
        // nested object as its JSON.
        INTLExtend.invoke("AppsFlyer", "logEvent", "{\"af_revenue\":9.5,\"item\":{\"id\":7}}");

        assertEquals(0, lastResult().getInt("ret_code"));
        assertTrue(TestGame.logged("AppsFlyer", "logEvent: af_purchase"));
        assertTrue(TestGame.logged("AppsFlyer", "af_revenue=9.5"));
        assertTrue(TestGame.logged("AppsFlyer", "item={\"id\":7}"));
    }

    @Test
    public void unknownChannelOrMethodIsLoggedAndNotAnswered() {
        // Both calls return "" and leave only a log line. No 1301 answer is posted.
        assertEquals("", INTLExtend.invoke("Nobody", "getAppsFlyerUID", ""));
        assertEquals("", INTLExtend.invoke("AppsFlyer", "noSuchMethod", ""));

        assertTrue(TestGame.logged("INTL", "no extend channel Nobody"));
        assertTrue(TestGame.logged("INTL", "no method noSuchMethod in extend channel AppsFlyer"));
        assertTrue(TestGame.results(1301).isEmpty());
    }
}
