/*
 * Checks that launching the game with notification extras becomes one click on observer 402, with
 * method_id 407 and type 2, plus a remote_push_click backend event. Later new intents count as
 * clicks only when they carry google.message_id.
 */
package com.fenvitix.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.fenvitix.TestGame;
import com.fenvitix.unity.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirebasePushClickTest {
    @Test
    public void aNotificationsExtrasOpeningTheGameReachItAsAClick() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The real launch intent for the package, with the extras a tapped notification would
        // carry.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                .putExtra("notification_content", "open shop")
                .putExtra("notification_background_type", 0)
                .putExtra("push_id", "p7");
        ActivityController<MainActivity> game = TestGame.start(launch);
        // The click is delivered after start returns, so the test waits for it.
        TestGame.waitFor(() -> TestGame.results(402).size() == 1);

        JSONObject click = TestGame.results(402).get(0);
        assertEquals(407, click.getInt("method_id"));
        assertEquals(2, click.getInt("type"));
        // For a click, notification holds the raw notification_content text, not JSON as for a
        // received message.
        assertEquals("open shop", click.getString("notification"));
        assertEquals("p7", new JSONObject(click.getString("extra_json")).getString("push_id"));
        assertTrue(TestGame.logged("INTL", "event_name=remote_push_click"));
        assertTrue(TestGame.logged("INTL", "push_id=p7"));

        // The intent with only "room" adds no answer, while the one with google.message_id does.
        // That makes exactly two answers.
        game.newIntent(new Intent().putExtra("room", "7"));
        game.newIntent(new Intent().putExtra("google.message_id", "m1").putExtra("push_id", "p8"));
        List<JSONObject> results = TestGame.results(402);
        assertEquals(2, results.size());
        assertEquals(2, results.get(1).getInt("type"));
        assertEquals("m1", new JSONObject(results.get(1).getString("extra_json")).getString("google.message_id"));
        assertTrue(TestGame.logged("INTL", "push_id=p8"));
    }
}
