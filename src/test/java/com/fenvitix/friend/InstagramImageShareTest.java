/*
 * Shares a real 4x4 PNG to an installed Instagram. It checks that the image is saved as image.png
 * in the share folder, that the old file is cleared and that the image is sent as a content URI
 * through the provider. It then shares undecodable data and checks for answer 8 with no activity
 * started.
 */
package com.fenvitix.friend;

import static com.fenvitix.friend.InstagramGame.lastResult;
import static com.fenvitix.friend.InstagramGame.req;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.fenvitix.TestGame;
import com.fenvitix.api.friend.INTLFriend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class InstagramImageShareTest {
    @Test
    public void shareImageSendsTheSavedPngThroughTheProvider() throws Exception {
        InstagramGame game = new InstagramGame();
        game.installInstagram();
        File png = new File(game.activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A real PNG is written so that decoding succeeds.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        INTLFriend.share("Instagram", req(10002, "image_path", png.getPath()));
        // The image share answers later, so the test waits for the first 201 answer.
        TestGame.waitFor(() -> !TestGame.results(201).isEmpty());

        assertEquals(0, lastResult().getInt("ret_code"));
        assertEquals(201, lastResult().getInt("method_id"));
        // The share clears older files from the share folder.
        assertFalse(game.stale.exists());
        Uri stream = game.sentToInstagram("image/*").getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        // The name is fixed at image.png under instagram_share, so every image share writes to the
        // same file.
        assertEquals("content://com.fenvitix.unity.instagram.provider/instagram_share/image.png", stream.toString());
        assertTrue(new File(game.shareDir, "image.png").length() > 0);

        // as on a device, data that is no image decodes to nothing
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        File bad = new File(game.activity.getCacheDir(), "bad.png");
        Files.write(bad.toPath(), "not an image".getBytes());
        INTLFriend.share("Instagram", req(10002, "image_path", bad.getPath()));
        // Waits for the second answer, because the first is still in the list.
        TestGame.waitFor(() -> TestGame.results(201).size() == 2);
        // Failed decoding answers 8 and starts no activity.
        assertEquals(8, lastResult().getInt("ret_code"));
        assertNull(game.startedActivity());
    }
}
