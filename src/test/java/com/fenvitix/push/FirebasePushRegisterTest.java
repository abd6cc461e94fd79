/*
 * Checks that the first registerPush on the Firebase channel answers once on observer 401. The
 * answer has ret_code 0, method_id 401 and a non-empty pushToken in extra_json.
 */
package com.fenvitix.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fenvitix.TestGame;
import com.fenvitix.api.push.INTLPush;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirebasePushRegisterTest {
    @Test
    public void firstRegisterAnswersTheToken() throws Exception {
        TestGame.start();

        INTLPush.registerPush("Firebase", "kestrel_0413");
        // Runs the queued registration work before the answers are read.
        TestGame.idle();

        List<JSONObject> results = TestGame.results(401);
        assertEquals(1, results.size());
        JSONObject ok = results.get(0);
        assertEquals(0, ok.getInt("ret_code"));
        assertEquals(401, ok.getInt("method_id"));
        assertFalse(new JSONObject(ok.getString("extra_json")).getString("pushToken").isEmpty());
    }
}
