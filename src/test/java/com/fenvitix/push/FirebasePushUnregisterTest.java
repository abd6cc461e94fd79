/*
 * Alternates unregisterPush and registerPush on the Firebase channel. Each unregister answers
 * method_id 402 with ret_code 0, even before any register. The two register answers carry
 * different extra_json, so the deleted token was replaced.
 */
package com.fenvitix.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.fenvitix.TestGame;
import com.fenvitix.api.push.INTLPush;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirebasePushUnregisterTest {
    @Test
    public void unregisterDeletesTheTokenSoTheNextRegisterGetsANewOne() throws Exception {
        TestGame.start();

        // Unregistering with nothing registered still answers success.
        INTLPush.unregisterPush("Firebase");
        TestGame.idle();
        INTLPush.registerPush("Firebase", "ann");
        TestGame.idle();
        INTLPush.unregisterPush("Firebase");
        TestGame.idle();
        INTLPush.registerPush("Firebase", "ann");
        TestGame.idle();

        List<JSONObject> results = TestGame.results(401);
        assertEquals(4, results.size());
        assertEquals(0, results.get(0).getInt("ret_code"));
        assertEquals(402, results.get(0).getInt("method_id"));
        assertEquals(0, results.get(2).getInt("ret_code"));
        assertEquals(402, results.get(2).getInt("method_id"));
        // Answers 1 and 3 are the two register answers. Their extra_json, which holds the token,
        // must differ.
        assertNotEquals(results.get(1).getString("extra_json"), results.get(3).getString("extra_json"));
    }
}
