/*
 * Feeds messages straight to INTLFirebaseMessagingService as MESSAGING_EVENT intents. It checks
 * what reaches the game on observer 402 and what is reported to the backend. It also checks that
 * push tokens, both from registration and from onNewToken, reach AppsFlyer as the uninstall token.
 */
package com.fenvitix.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenvitix.TestGame;
import com.fenvitix.api.push.INTLPush;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirebaseMessagingServiceTest {
    /** A message with that notification title, or a data-only one for null. */
    private static void deliver(long sentTime, String title) {
        // The extras make up the message: a sent time, push_id as data and, optionally, a
        // notification title and a two-line body.
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("google.sent_time", sentTime)
                .putExtra("push_id", "p42");
        if (title != null) {
            intent.putExtra("gcm.notification.title", title).putExtra("gcm.notification.body", "Half\nprice");
        }
        // Creating the service and calling startCommand delivers the intent as a system start
        // would.
        Robolectric.buildService(INTLFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void aMessageReachesTheGameOnceAsJsonAndIsReported() throws Exception {
        TestGame.start();

        // Two identical messages and then a data-only one with a later sent time give two answers,
        // so the repeat is dropped.
        deliver(1700000000000L, "Sale \"50%\"");
        deliver(1700000000000L, "Sale \"50%\"");
        deliver(1700000000001L, null);

        List<JSONObject> results = TestGame.results(402);
        assertEquals(2, results.size());
        JSONObject push = results.get(0);
        // A received message answers with method_id 407 and type 1. notification is a JSON string
        // that keeps the quotes and the newline of title and body.
        assertEquals(407, push.getInt("method_id"));
        assertEquals(1, push.getInt("type"));
        JSONObject notification = new JSONObject(push.getString("notification"));
        assertEquals("Sale \"50%\"", notification.getString("title"));
        assertEquals("Half\nprice", notification.getString("body"));
        // extra_json holds only the data key push_id and none of the notification or sent-time
        // extras.
        assertEquals("{\"push_id\":\"p42\"}", push.getString("extra_json"));
        // The data-only message has no notification field.
        assertFalse(results.get(1).has("notification"));
        assertEquals("{\"push_id\":\"p42\"}", results.get(1).getString("extra_json"));
        // The message is reported as a client event carrying remote_push_success and the push_id.
        assertTrue(TestGame.logged("INTL", "INTL backend <- event: name=client, params="));
        assertTrue(TestGame.logged("INTL", "event_name=remote_push_success"));
        assertTrue(TestGame.logged("INTL", "push_id=p42"));
    }

    @Test
    public void tokensReachAppsFlyerAsUninstallToken() throws Exception {
        TestGame.start();

        // Making the push plug-in starts Firebase, which hands the current token on.
        INTLPush.registerPush("Firebase", "ann");
        TestGame.idle();
        INTLPush.registerPush("Firebase", "ann");
        TestGame.idle();
        List<JSONObject> results = TestGame.results(401);
        // The token is read from the newest 401 answer, and AppsFlyer must have logged that same
        // token.
        String token = new JSONObject(results.get(results.size() - 1).getString("extra_json")).getString("pushToken");
        assertTrue(TestGame.logged("AppsFlyer", "updateServerUninstallToken: " + token));

        // Calling onNewToken on a created service forwards the renewed token to AppsFlyer before
        // the call returns.
        Robolectric.buildService(INTLFirebaseMessagingService.class).create().get().onNewToken("renewed42");
        assertTrue(TestGame.logged("AppsFlyer", "updateServerUninstallToken: renewed42"));
    }
}
