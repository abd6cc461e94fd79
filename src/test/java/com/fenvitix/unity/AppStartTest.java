package com.fenvitix.unity;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.fenvitix.api.INTLSDK;
import com.fenvitix.foundation.NDKHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherStartsTheGameActivityAndTheSdk() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        assertSame(activity, INTLSDK.getActivity());
        assertTrue(NDKHelper.checkSOLoaded());
    }
}
