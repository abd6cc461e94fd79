/*
 * Test helper that starts the game and puts a one-byte stale file in the Instagram share folder.
 * It then drains activity starts left from startup, so later checks see only share intents. It
 * also installs a fake Instagram package, builds request JSON, returns the newest observer 201
 * answer and checks an outgoing send intent.
 */
package com.fenvitix.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.fenvitix.TestGame;

import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * The started game with an old file in the Instagram share folder; answers are observer 201.
 * FileProvider keeps its roots per process, so each test class shares through it once.
 */
class InstagramGame {
    /**
     * Field initializers run in order before the constructor body: the game starts first, then the
     * folder and stale paths are derived from its files dir.
     */
    final Activity activity = TestGame.start().get();
    final File shareDir = new File(activity.getFilesDir(), "instagram_share");
    final File stale = new File(shareDir, "old.png");

    InstagramGame() throws Exception {
        shareDir.mkdirs();
        Files.write(stale.toPath(), new byte[]{1});
        // Empties the shadow's queue of started activities. Otherwise the start's permission
        // request would be returned by startedActivity as if it were a share.
        while (startedActivity() != null) {
            // the start's permission request
        }
    }

    /**
     * Registers com.instagram.android, with its applicationInfo, in the shadow package manager so
     * the code under test finds Instagram installed.
     */
    void installInstagram() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.instagram.android";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /**
     * For example, req(10001, "link", "x") gives {"type":10001,"link":"x"}.
     */
    static String req(int type, String key, String value) throws Exception {
        return new JSONObject().put("type", type).put(key, value).toString();
    }

    static JSONObject lastResult() {
        List<JSONObject> results = TestGame.results(201);
        assertFalse(results.isEmpty());
        return results.get(results.size() - 1);
    }

    /**
     * Each call takes the next started intent off the queue and returns null when none is left. A
     * second call never returns the same intent.
     */
    Intent startedActivity() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Checks the send action, the explicit package, the MIME type and the read URI grant that lets
     * the receiver open the content URI.
     */
    Intent sentToInstagram(String type) {
        Intent intent = startedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("com.instagram.android", intent.getPackage());
        assertEquals(type, intent.getType());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        return intent;
    }
}
