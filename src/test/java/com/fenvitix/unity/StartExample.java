package com.fenvitix.unity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.fenvitix.SchemeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start (mvn -q -Pstart test), not a test: does the host's part only. It launches the game
 * activity from the manifest's launcher intent, then opens a deep link, and prints the app's log.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();

        System.out.println("== launching the game from the launcher intent");
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class, launch).setup();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("== opening intl://open?room=7&user=ann");
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("intl://open?room=7&user=ann"));
        SchemeActivity scheme = Robolectric.buildActivity(SchemeActivity.class, view).setup().get();
        Intent toGame = shadowOf(scheme).getNextStartedActivity();
        game.newIntent(toGame);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== the game activity received: room=" + toGame.getStringExtra("room")
                + ", user=" + toGame.getStringExtra("user")
                + ", fromShemeActivity=" + toGame.getStringExtra(SchemeActivity.FROM_INTL_SCHEME_ACTIVITY));
    }
}
