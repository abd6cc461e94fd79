/*
 * Checks the AppsFlyer extend's error answers on observer 1301. It first calls before any activity
 * has started, then starts the game with an empty invite OneLink id and generates a link.
 */
package com.fenvitix.extend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvitix.TestGame;
import com.fenvitix.api.extend.INTLExtend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Error answers of the AppsFlyer extend: no activity yet, and no invite OneLink id.
 */
@RunWith(RobolectricTestRunner.class)
public class AppsFlyerInviteErrorTest {
    @Test
    public void noActivityAndEmptyOneLinkIdAnswerErrors() throws Exception {
        // Before start, the uid getter answers ret_code 3 with an empty ret_msg, while the three
        // calls below each answer 9999.
        INTLExtend.invoke("AppsFlyer", "getAppsFlyerUID", "");
        List<JSONObject> results = TestGame.results(1301);
        assertEquals(3, results.get(0).getInt("ret_code"));
        assertEquals("", results.get(0).getString("ret_msg"));
        INTLExtend.invoke("AppsFlyer", "logInvite", "{\"channel\":\"wa\"}");
        INTLExtend.invoke("AppsFlyer", "logEvent", "{}");
        INTLExtend.invoke("AppsFlyer", "generateInviteLinkUrl", "{\"channel\":\"wa\"}");
        results = TestGame.results(1301);
        assertEquals(4, results.size());
        // Answers 1 to 3 belong to logInvite, logEvent and generateInviteLinkUrl, in call order.
        for (JSONObject noActivity : results.subList(1, 4)) {
            assertEquals(9999, noActivity.getInt("ret_code"));
        }

        // The config is set before start so the game reads the empty id. Generation then answers
        // 9999 with a non-empty message and logs Deeplink_result=12 and no link.
        TestGame.setConfig("APPSFLYER_APP_INVITE_ONELINK_ID_ANDROID", "");
        TestGame.start();
        INTLExtend.invoke("AppsFlyer", "generateInviteLinkUrl", "{\"channel\":\"wa\"}");
        TestGame.idle();

        results = TestGame.results(1301);
        JSONObject result = results.get(results.size() - 1);
        assertEquals(9999, result.getInt("ret_code"));
        assertEquals("generateInviteLinkUrl", result.getString("extend_method_name"));
        assertFalse(result.getString("ret_msg").isEmpty());
        assertTrue(TestGame.logged("INTL", "Deeplink_result=12"));
        assertFalse(TestGame.logged("INTL", "af_one_link_generated"));
    }
}
