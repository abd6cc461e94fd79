/*
 * Checks topic tags on the Firebase push channel. With the Play services package installed, setTag
 * and deleteTag subscribe and unsubscribe and answer 403 and 404 with ret_code 0. Once the package
 * is removed, setTag answers 9999 with third_code 1 and subscribes nothing. A second test shows
 * that local notification calls answer 7.
 */
package com.fenvitix.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.fenvitix.TestGame;
import com.fenvitix.api.push.INTLLocalNotification;
import com.fenvitix.api.push.INTLPush;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirebasePushTagTest {
    @Test
    public void tagsSubscribeAndUnsubscribeAndNeedPlayServices() throws Exception {
        // The gms package is installed before start, so the availability check passes for the
        // first two calls.
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
        TestGame.start();

        INTLPush.setTag("Firebase", "news");
        TestGame.idle();
        // The FirebaseMessaging log shows the full topic set after each change: [news] and then
        // [].
        assertTrue(TestGame.logged("FirebaseMessaging", "subscribed to news, topics: [news]"));
        INTLPush.deleteTag("Firebase", "news");
        TestGame.idle();
        assertTrue(TestGame.logged("FirebaseMessaging", "unsubscribed from news, topics: []"));

        // The package is removed after start and the next setTag fails, so availability is checked
        // on each call.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage(gms.packageName);
        INTLPush.setTag("Firebase", "sports");
        TestGame.idle();
        assertFalse(TestGame.logged("FirebaseMessaging", "subscribed to sports"));

        // The three answers come in call order: setTag, deleteTag, then the failed setTag.
        List<JSONObject> results = TestGame.results(401);
        assertEquals(3, results.size());
        assertEquals(403, results.get(0).getInt("method_id"));
        assertEquals(0, results.get(0).getInt("ret_code"));
        assertEquals(404, results.get(1).getInt("method_id"));
        assertEquals(0, results.get(1).getInt("ret_code"));
        assertEquals(9999, results.get(2).getInt("ret_code"));
        assertEquals(1, results.get(2).getInt("third_code"));
        assertEquals("google api not available", results.get(2).getString("third_msg"));
    }

    @Test
    public void localNotificationsAreNotSupported() throws Exception {
        TestGame.start();

        INTLPush.addLocalNotification("Firebase", new INTLLocalNotification());
        INTLPush.clearLocalNotifications("Firebase");
        TestGame.idle();

        List<JSONObject> results = TestGame.results(401);
        assertEquals(2, results.size());
        for (int i = 0; i < 2; i++) {
            // addLocalNotification answers method_id 405 and clearLocalNotifications 406. Each has
            // ret_code 7 and third_code -1.
            assertEquals(405 + i, results.get(i).getInt("method_id"));
            assertEquals(7, results.get(i).getInt("ret_code"));
            assertEquals(-1, results.get(i).getInt("third_code"));
        }
    }
}
