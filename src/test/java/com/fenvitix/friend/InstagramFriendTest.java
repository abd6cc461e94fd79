/*
 * Checks the answers of the Instagram friend channel on observer 201. With Instagram installed, a
 * link message is sent as text, while an image message or a link share answers 7 and starts
 * nothing. Without Instagram, share and send answer 15, leave files alone and start nothing.
 * queryFriends answers 7 with method_id 203 in any case.
 */
package com.fenvitix.friend;

import static com.fenvitix.friend.InstagramGame.lastResult;
import static com.fenvitix.friend.InstagramGame.req;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenvitix.api.friend.INTLFriend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstagramFriendTest {
    @Test
    public void sendTextMessageAndUnsupportedTypes() throws Exception {
        InstagramGame game = new InstagramGame();
        game.installInstagram();
        // Type 10001 with "link" becomes an ACTION_SEND text/plain intent to the Instagram
        // package. Its answer carries method_id 202.
        INTLFriend.sendMessage("Instagram", req(10001, "link", "https://example.com/a"));

        assertEquals(0, lastResult().getInt("ret_code"));
        assertEquals(202, lastResult().getInt("method_id"));
        assertEquals("https://example.com/a", game.sentToInstagram("text/plain").getStringExtra(Intent.EXTRA_TEXT));

        // An image sent as a message and a link given to share both answer 7.
        INTLFriend.sendMessage("Instagram", req(10002, "image_path", "x.png"));
        assertEquals(7, lastResult().getInt("ret_code"));
        INTLFriend.share("Instagram", req(10001, "link", "https://example.com/a"));
        assertEquals(7, lastResult().getInt("ret_code"));
        assertNull(game.startedActivity());
    }

    @Test
    public void withoutInstagramNothingIsTouchedAndFriendsAreNotQueried() throws Exception {
        InstagramGame game = new InstagramGame();
        // Instagram is not installed here, so both calls answer 15. The stale file survives, so
        // the share folder is not cleared.
        INTLFriend.share("Instagram", req(10004, "media_path", game.stale.getPath()));
        assertEquals(15, lastResult().getInt("ret_code"));
        INTLFriend.sendMessage("Instagram", req(10001, "link", "hi"));
        assertEquals(15, lastResult().getInt("ret_code"));
        assertTrue(game.stale.exists());
        assertNull(game.startedActivity());

        INTLFriend.queryFriends("Instagram", 0, 20, false);
        assertEquals(7, lastResult().getInt("ret_code"));
        assertEquals(203, lastResult().getInt("method_id"));
    }
}
