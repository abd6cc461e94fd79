/*
 * Checks deep links end to end. SchemeActivity accepts intl-scheme links, starts the game activity
 * with the query pairs as string extras plus a marker, keeps the URI in a static field and
 * finishes itself. Other links start nothing, and app meta-data can name another game activity. In
 * the running game, links from the first start and from later new intents reach Unity as
 * OnDeepLinkReceived messages.
 */
package com.fenvitix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.fenvitix.unity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SchemeActivityTest {
    /**
     * setup() runs create, start and resume, so whatever SchemeActivity does on launch has
     * happened by the time it returns.
     */
    private static SchemeActivity open(Intent intent) {
        return Robolectric.buildActivity(SchemeActivity.class, intent).setup().get();
    }

    /**
     * Returns the intent the scheme activity started for url, or null if it started none.
     */
    private static Intent link(String url) {
        return shadowOf(open(new Intent(Intent.ACTION_VIEW, Uri.parse(url)))).getNextStartedActivity();
    }

    @Test
    public void deepLinkStartsTheGameWithTheQueryAsExtras() {
        Uri uri = Uri.parse("intl://open?room=7&user=ann");
        SchemeActivity scheme = open(new Intent(Intent.ACTION_VIEW, uri));
        Intent toGame = shadowOf(scheme).getNextStartedActivity();

        assertEquals(MainActivity.class.getName(), toGame.getComponent().getClassName());
        assertEquals("7", toGame.getStringExtra("room"));
        assertEquals("ann", toGame.getStringExtra("user"));
        // The marker's value is the string "true", not a boolean extra.
        assertEquals("true", toGame.getStringExtra(SchemeActivity.FROM_INTL_SCHEME_ACTIVITY));
        // The latest link is also kept in the static SCHEME_URI.
        assertEquals(uri, SchemeActivity.SCHEME_URI);
        // It finishes itself once the game is started.
        assertTrue(scheme.isFinishing());
    }

    @Test
    public void otherLinksStartNothingAndMetaDataNamesTheGameActivity() {
        // A VIEW intent with no data and an https link both finish without starting anything.
        for (Intent intent : Arrays.asList(new Intent(Intent.ACTION_VIEW),
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/open?room=7")))) {
            SchemeActivity scheme = open(intent);
            assertTrue(scheme.isFinishing());
            assertNull(shadowOf(scheme).getNextStartedActivity());
        }

        Application app = RuntimeEnvironment.getApplication();
        // The meta-data entry replaces the target class; only the component name is checked, so
        // that class need not exist.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("INTL_GAME_ACTIVITY_CLASS_NAME", "com.fenvitix.GameActivity");
        assertEquals("com.fenvitix.GameActivity", link("intl://open?room=7").getComponent().getClassName());

        // Pairs split on & before values are decoded, so the %26 inside b stays in the value: "x
        // y&z".
        Bundle query = SchemeLifeCycleObserver.parseUrl2Bundle("a=1&b=x%20y%26z");
        assertEquals(2, query.size());
        assertEquals("1", query.getString("a"));
        assertEquals("x y&z", query.getString("b"));
        // Both null and empty give an empty Bundle.
        assertTrue(SchemeLifeCycleObserver.parseUrl2Bundle(null).isEmpty());
        assertTrue(SchemeLifeCycleObserver.parseUrl2Bundle("").isEmpty());
    }

    @Test
    public void schemeObserverHandsTheLinkToTheGame() {
        // The game starts from the link's own intent, and the observer forwards the URL to Unity.
        ActivityController<MainActivity> game = TestGame.start(link("intl://open?room=7&user=ann"));
        TestGame.waitFor(() -> TestGame.messages("OnDeepLinkReceived").size() == 1);

        // A MAIN intent with no link sends nothing, so exactly two messages are expected.
        game.newIntent(new Intent(Intent.ACTION_MAIN));
        game.newIntent(link("intl://open?room=8"));
        // Lets main-looper work from the new intent run before the messages are read.
        TestGame.idle();
        assertEquals(Arrays.asList("intl://open?room=7&user=ann", "intl://open?room=8"),
                TestGame.messages("OnDeepLinkReceived"));
    }
}
