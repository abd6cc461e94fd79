/*
 * Runs the launch path so its output can be read, without asserting anything. The game starts
 * first. A VIEW intent for the deep link then goes to SchemeActivity, and whatever SchemeActivity
 * starts is handed to the already running game as a new intent.
 */
package com.fenvitix.unity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.fenvitix.SchemeActivity;
import com.fenvitix.TestGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start (mvn -q -Pstart test), not a test: does the host's part only. As Android does at
 * process start, it creates the manifest's content providers on a device without the Google ad-id
 * service (TestGame), launches the game activity from the manifest's launcher intent, then opens a
 * deep link, and prints the app's log.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        // Sends every android.util.Log call made during the run to the console.
        ShadowLog.stream = System.out;

        System.out.println("== launching the game from the launcher intent");
        ActivityController<MainActivity> game = TestGame.start();

        System.out.println("== opening intl://open?room=7&user=ann");
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("intl://open?room=7&user=ann"));
        SchemeActivity scheme = Robolectric.buildActivity(SchemeActivity.class, view).setup().get();
        // The intent SchemeActivity started while it was being set up. It is given to the game the
        // way Android delivers an intent to an activity that is already running.
        Intent toGame = shadowOf(scheme).getNextStartedActivity();
        game.newIntent(toGame);
        // Runs the work posted while the game handled the new intent, so its log lines print
        // before the summary line.
        shadowOf(Looper.getMainLooper()).idle();
        // The printed values are read from the forwarded intent, not from the game: the room and
        // user extras and the FROM_INTL_SCHEME_ACTIVITY extra.
        System.out.println("== the game activity received: room=" + toGame.getStringExtra("room")
                + ", user=" + toGame.getStringExtra("user")
                + ", fromShemeActivity=" + toGame.getStringExtra(SchemeActivity.FROM_INTL_SCHEME_ACTIVITY));
    }
}
