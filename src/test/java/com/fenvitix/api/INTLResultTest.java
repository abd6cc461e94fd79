/*
 * Covers how INTLAuthResult parses JSON and how a plugin result reaches the game. BASE holds the
 * common result fields, which the second test splices into the auth JSON.
 */
package com.fenvitix.api;

import static org.junit.Assert.*;

import com.fenvitix.TestGame;
import com.fenvitix.api.auth.INTLAuthResult;
import com.fenvitix.tools.IT;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class INTLResultTest {
    private static final String BASE = "\"method_id\":3,\"ret_code\":7,\"ret_msg\":\"m\",\"third_code\":-1,"
            + "\"third_msg\":\"tm\",\"extra_json\":\"{}\"";

    @Test
    public void authResultFromJson() throws JSONException {
        // need_name_auth fills real_name_auth_ and confirm_code_expireTime fills
        // confirm_code_expire_time_, so the JSON names differ from the field names.
        INTLAuthResult result = new INTLAuthResult("{\"openid\":\"o1\",\"token\":\"t\",\"first_login\":1,"
                + "\"need_name_auth\":true,\"confirm_code_expireTime\":99}");
        assertEquals("o1", result.openid_);
        assertEquals("t", result.token_);
        assertEquals(1, result.first_login_);
        assertTrue(result.real_name_auth_);
        assertEquals(99L, result.confirm_code_expire_time_);

        // Missing keys leave the fields at null, 0 or false instead of failing.
        INTLAuthResult sparse = new INTLAuthResult("{\"openid\":\"o2\"}");
        assertNull(sparse.token_);
        assertEquals(0, sparse.first_login_);
        assertFalse(sparse.real_name_auth_);
        assertEquals(0L, sparse.confirm_code_expire_time_);

        // Truncated JSON, and a string where first_login expects a number, both throw
        // JSONException.
        assertThrows(JSONException.class, () -> new INTLAuthResult("{\"openid\":"));
        assertThrows(JSONException.class, () -> new INTLAuthResult("{\"first_login\":\"yes\"}"));
    }

    @Test
    public void pluginResultReachesTheGameAsJson() throws JSONException {
        INTLAuthResult result = new INTLAuthResult("{\"openid\":\"o1\"," + BASE + "}");
        // The callback serializes the result for observer 101. The JSON the game gets carries the
        // observer id and the sequence id beside openid and every BASE field with its original
        // value.
        IT.onPluginRetCallback(101, result, "seq-1");

        JSONObject json = TestGame.results(101).get(0);
        assertEquals(101, json.getInt("observer_id"));
        assertEquals("seq-1", json.getString("seq_id"));
        assertEquals("o1", json.getString("openid"));
        JSONObject base = new JSONObject("{" + BASE + "}");
        for (String key : new String[] {"method_id", "ret_code", "ret_msg", "third_code", "third_msg", "extra_json"}) {
            assertEquals(key, base.get(key), json.get(key));
        }
    }
}
