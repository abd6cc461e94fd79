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
    public void registerAnswersTheTokenOrTheFailedTasksMessage() throws Exception {
        TestGame.start();

        // The first call makes the plug-in, whose Firebase start is still posted: the token task fails.
        INTLPush.registerPush("Firebase", "ann");
        TestGame.idle();
        INTLPush.registerPush("Firebase", "ann");
        TestGame.idle();

        List<JSONObject> results = TestGame.results(401);
        assertEquals(2, results.size());
        assertEquals(9999, results.get(0).getInt("ret_code"));
        assertEquals("FirebaseApp is not initialized", results.get(0).getString("ret_msg"));
        JSONObject ok = results.get(1);
        assertEquals(0, ok.getInt("ret_code"));
        assertEquals(401, ok.getInt("method_id"));
        assertFalse(new JSONObject(ok.getString("extra_json")).getString("pushToken").isEmpty());
    }
}
