/*
 * Seeds total memory and storage in Robolectric shadows, starts the game, and checks the device
 * facts that DeviceInfoHolder stores as strings under fixed keys. The advertising id is filled in
 * later, so the test waits for it separately.
 */
package com.fenvitix.core.device_info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.fenvitix.TestGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoHolderTest {
    @Test
    public void startFillsTheHolderAndTheAdvertisingIdLandsLater() {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 6 << 30 bytes of total memory is 6 GiB, stored as 6144 MB.
        memory.totalMem = 6L << 30;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        // 1 << 20 blocks at Robolectric's default 4096 bytes per block make 4 GiB, stored as 4096
        // MB.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 0, 0);

        TestGame.start();
        DeviceInfoHolder holder = DeviceInfoHolder.GetInstance();
        assertEquals(Build.VERSION.RELEASE, holder.getDeviceInfo("sys_version"));
        assertEquals(app.getPackageName(), holder.getDeviceInfo("bundle_id"));
        // app_version must be some text followed by a numeric code in parentheses.
        assertTrue(holder.getDeviceInfo("app_version").matches(".+\\(\\d+\\)"));
        assertEquals(Build.MODEL, holder.getDeviceInfo("model"));
        assertEquals(Build.BRAND, holder.getDeviceInfo("brand"));
        assertEquals("6144", holder.getDeviceInfo("total_memory"));
        assertEquals("4096", holder.getDeviceInfo("total_space"));
        assertNotNull(holder.getDeviceInfo("cpu_name"));
        long height = Long.parseLong(holder.getDeviceInfo("screen_height"));
        long width = Long.parseLong(holder.getDeviceInfo("screen_width"));
        // Both screen sizes must be positive, with the height at least the width.
        assertTrue(width > 0 && height >= width);
        // Language and region are expected as en and US in the test environment.
        assertEquals("en", holder.getDeviceInfo("language"));
        assertEquals("US", holder.getDeviceInfo("region"));

        TestGame.waitFor(() -> holder.getDeviceInfo("android_adid") != null);
        // The id is expected as 36 characters of lowercase hex digits and dashes, the text form of
        // a UUID.
        assertTrue(holder.getDeviceInfo("android_adid").matches("[0-9a-f-]{36}"));
    }
}
