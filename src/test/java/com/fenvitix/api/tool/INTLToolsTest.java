/*
 * Checks that removeBlockKeysFromEventParams deletes from a Bundle only the keys that the extra
 * JSON blocks for the named channel.
 */
package com.fenvitix.api.tool;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class INTLToolsTest {
    /**
     * Builds a bundle holding xwid, level and gold, strips what the JSON blocks for Facebook, and
     * returns the keys that are left.
     */
    private static HashSet<String> keysLeft(String extraJson) {
        Bundle bundle = new Bundle();
        bundle.putString("xwid", "w");
        bundle.putString("level", "7");
        bundle.putString("gold", "9");
        INTLTools.removeBlockKeysFromEventParams(bundle, extraJson, "Facebook");
        return new HashSet<>(bundle.keySet());
    }

    @Test
    public void removesOnlyTheKeysBlockedForTheChannel() {
        HashSet<String> all = new HashSet<>(Arrays.asList("xwid", "level", "gold"));

        // Blocked names that are not in the bundle, such as none, are ignored, and the lists of
        // other channels do not apply. A missing block_keys entry, an empty string, null or
        // invalid JSON all leave every key.
        assertEquals(new HashSet<>(Arrays.asList("xwid")),
                keysLeft("{\"block_keys\":{\"Facebook\":[\"level\",\"gold\",\"none\"],\"AppsFlyer\":[\"xwid\"]}}"));
        assertEquals(all, keysLeft("{\"block_keys\":{\"AppsFlyer\":[\"level\"]}}"));
        assertEquals(all, keysLeft("{\"other\":1}"));
        assertEquals(all, keysLeft(""));
        assertEquals(all, keysLeft(null));
        assertEquals(all, keysLeft("not json"));
    }
}
