/*
 * Shares a four-byte video to an installed Instagram. It checks that a byte-identical copy named
 * video<digits>.mp4 is sent through the provider and that the stale file is cleared. A source path
 * that does not exist answers 7, with a message naming the path.
 */
package com.fenvitix.friend;

import static com.fenvitix.friend.InstagramGame.lastResult;
import static com.fenvitix.friend.InstagramGame.req;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.fenvitix.api.friend.INTLFriend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class InstagramVideoShareTest {
    @Test
    public void shareVideoSendsATimestampedCopy() throws Exception {
        InstagramGame game = new InstagramGame();
        game.installInstagram();
        File video = new File(game.activity.getCacheDir(), "clip.mp4");
        Files.write(video.toPath(), new byte[]{0, 1, 2, 3});

        // There is no wait here: the answer and the copy are already there when share returns.
        INTLFriend.share("Instagram", req(10004, "media_path", video.getPath()));

        assertEquals(0, lastResult().getInt("ret_code"));
        Uri stream = game.sentToInstagram("video/*").getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        // The digits vary, so the URI is matched by pattern and the copy is then found by its last
        // path segment.
        assertTrue(stream.toString(), stream.toString().matches(
                "content://com\\.fenvitix\\.unity\\.instagram\\.provider/instagram_share/video\\d+\\.mp4"));
        File copy = new File(game.shareDir, stream.getLastPathSegment());
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(copy.toPath()));
        assertFalse(game.stale.exists());

        // The missing file answers 7, with ret_msg containing the path followed by " not exist".
        INTLFriend.share("Instagram", req(10004, "media_path", "/nowhere/clip.mp4"));
        assertEquals(7, lastResult().getInt("ret_code"));
        assertTrue(lastResult().getString("ret_msg").contains("/nowhere/clip.mp4 not exist"));
    }
}
