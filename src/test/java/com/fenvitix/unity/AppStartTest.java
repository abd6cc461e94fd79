/*
 * Starts the game through TestGame and checks that the launch gives the resulting MainActivity to
 * INTLSDK and leaves NDKHelper.checkSOLoaded() returning true.
 */
package com.fenvitix.unity;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenvitix.TestGame;
import com.fenvitix.api.INTLSDK;
import com.fenvitix.foundation.NDKHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherStartsTheGameActivityAndTheSdk() {
        MainActivity activity = TestGame.start().get();

        assertSame(activity, INTLSDK.getActivity());
        assertTrue(NDKHelper.checkSOLoaded());
    }
}
