/*
 * Exercises DeviceInfoCollect readings against Robolectric shadows of the battery, Wi-Fi, memory,
 * storage, network, telephony and notification services. Each getter returns a DeviceInfo holding
 * a value and an error code, and -1 marks a reading that is not available. The tests set shadow
 * state, call a getter and check the derived number. The last test calls the static helpers for
 * channel numbers, temperature files and CPU usage directly.
 */
package com.fenvitix.core.device_info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.fenvitix.TestGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoCollectTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final DeviceInfoCollect collect = DeviceInfoCollect.getInstance();

    @Test
    public void batteryFactsFollowTheBatteryBroadcast() {
        TestGame.start();
        // Before any battery broadcast, the power reading is -1.
        assertEquals(-1L, (long) collect.GetBatteryPower().value);
        // Level 45 on a scale of 50 gives 45 * 100 / 50 = 90 percent. The temperature extra is in
        // tenths of a degree, so 357 reads back as 35, with the fraction dropped.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45)
                .putExtra(BatteryManager.EXTRA_SCALE, 50).putExtra(BatteryManager.EXTRA_STATUS, 2)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 357));
        // The sticky broadcast is delivered through the main looper, so the looper must run before
        // the values are read.
        TestGame.idle();
        assertEquals(90L, (long) collect.GetBatteryPower().value);
        assertEquals(2L, (long) collect.GetBatteryState().value);
        assertEquals("35", collect.GetBatteryTemp(app).value);
    }

    @Test
    public void wifiCountsAccessPointsOnTheConnectedChannel() {
        // Without fine location permission the count fails with error code 2 and value -1.
        DeviceInfo<Long> denied = collect.GetWifiNum(app);
        assertEquals(2, denied.errorCode);
        assertEquals(-1L, (long) denied.value);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WifiManager wifi = app.getSystemService(WifiManager.class);
        // 2437 and 2432 are different 2.4 GHz channels, 6 and 5, so only the three a access points
        // share a channel. c1 is alone at 5745, and d1 at 2400 maps to no channel.
        shadowOf(wifi).setScanResults(Arrays.asList(ap("a1", 2437), ap("a2", 2437), ap("a3", 2437),
                ap("b1", 2432), ap("b2", 2432), ap("c1", 5745), ap("d1", 2400)));
        // With no connection info set, the RSSI reading is -1.
        assertEquals(-1L, (long) collect.GetWifiRssi(app).value);
        // Connected to a2, three access points share its channel, and the RSSI of -50 set by
        // connect is reported as level 4.
        connect(wifi, "a2");
        assertEquals(3L, (long) collect.GetWifiNum(app).value);
        assertEquals(4L, (long) collect.GetWifiRssi(app).value);
        connect(wifi, "c1");
        assertEquals(1L, (long) collect.GetWifiNum(app).value);
        // A BSSID missing from the scan results matches nothing, so the count is 0.
        connect(wifi, "zz");
        assertEquals(0L, (long) collect.GetWifiNum(app).value);
    }

    @Test
    public void memorySpaceAndDnsComeFromTheDevice() throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Available memory is reported in megabytes: 3 << 30 bytes is 3072 MB.
        memory.availMem = 3L << 30;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        // At Robolectric's default block size of 4096 bytes, 1 << 18 available blocks make 1 GiB,
        // which reads back as 1024 MB.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 0, 1 << 18);
        assertEquals(3072L, (long) collect.GetAvailableMemory(app).value);
        assertEquals(1024L, (long) collect.GetAvailableSpace().value);

        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        LinkProperties link = new LinkProperties();
        link.setDnsServers(Arrays.asList(InetAddress.getByName("8.8.8.8"), InetAddress.getByName("1.1.1.1")));
        // The DNS servers of the active network's link properties are joined with commas, in their
        // listed order.
        shadowOf(cm).setLinkProperties(cm.getActiveNetwork(), link);
        assertEquals("8.8.8.8,1.1.1.1", collect.GetDnsAddresses(app).value);
        // The same LinkProperties object is then changed in place. Private DNS reads disabled when
        // it is off, automatic when it is on with no server name, and the server name once one is
        // set.
        assertEquals("disabled", collect.GetPrivateDnsServer(app).value);
        link.setUsePrivateDns(true);
        assertEquals("automatic", collect.GetPrivateDnsServer(app).value);
        link.setPrivateDnsServerName("dns.example");
        assertEquals("dns.example", collect.GetPrivateDnsServer(app).value);
    }

    @Test
    public void otherFactsAnswerAValueOrAnErrorCode() {
        TestGame.start();
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        // Signal level is -1 until the telephony shadow holds a signal strength; a GSM reading of
        // -60 dBm then gives level 4.
        assertEquals(-1L, (long) collect.GetSignalLevel().value);
        shadowOf(telephony).setSignalStrength(new SignalStrength(new CellSignalStrengthCdma(),
                new CellSignalStrengthGsm(-60, 0, 0), new CellSignalStrengthWcdma(), new CellSignalStrengthTdscdma(),
                new CellSignalStrengthLte(), new CellSignalStrengthNr()));
        assertEquals(4L, (long) collect.GetSignalLevel().value);

        // Notification permission is reported as the string 1 or 0.
        assertEquals("1", collect.GetPushNotificationEnabled(app).value);
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        assertEquals("0", collect.GetPushNotificationEnabled(app).value);

        // The root reading must be empty or one of the three listed markers.
        assertTrue(Arrays.asList("", "test-keys", "Superuser", "Supersu").contains(collect.GetRootDevice().value));
        DeviceInfo<Long> freq = collect.GetCPUMaxFreqKHz();
        // The CPU maximum frequency either succeeds with a positive value or fails with error code
        // 100 and a null value.
        assertTrue(freq.errorCode == 0 ? freq.value > 0 : freq.errorCode == 100 && freq.value == null);
        assertEquals(0, collect.GetGlRenderer().errorCode);
        assertTrue(collect.GetPSS(app).value >= -1);
        assertNotNull(collect.GetTotalSentBytes(android.os.Process.myUid()).value);
        assertNotNull(collect.GetTotalReceivedBytes(android.os.Process.myUid()).value);
        // CPU and GPU usage and temperature come back as strings holding -1 or a number from 0 to
        // 100.
        for (DeviceInfo<String> reading : Arrays.asList(collect.GetCPUUsage(), collect.GetGPUUsage(),
                collect.GetCPUTemp(), collect.GetGPUTemp())) {
            float value = Float.parseFloat(reading.value);
            assertTrue(reading.value, value == -1 || value >= 0 && value <= 100);
        }
    }

    @Test
    public void rulesForChannelsTemperaturesAndCpuUsage() throws Exception {
        // Each pair is a frequency and its expected channel: 2.4 GHz channels 1 to 13 plus 14 at
        // 2484, 5 GHz channels 36 to 165, and -1 for frequencies outside the table.
        int[][] channels = {{2412, 1}, {2472, 13}, {2484, 14}, {5180, 36}, {5825, 165}, {2400, -1}, {5000, -1}};
        for (int[] pair : channels) {
            assertEquals(pair[1], DeviceInfoCollect.getChannelByFrequency(pair[0]));
        }

        // getTemperature is private, so it is reached by reflection and invoked statically with a
        // file path.
        Method temperature = DeviceInfoCollect.class.getDeclaredMethod("getTemperature", String.class);
        temperature.setAccessible(true);
        File file = File.createTempFile("temp", null);
        // Raw readings are scaled to degrees: 45678 gives 45 and 352 gives 35, values up to 100
        // stay as they are, and a negative or non-numeric reading gives -1.
        String[][] readings = {{"45678", "45"}, {"352", "35"}, {"40", "40"}, {"100", "100"}, {"-3", "-1"}, {"hot", "-1"}};
        for (String[] pair : readings) {
            Files.write(file.toPath(), (pair[0] + "\n").getBytes());
            assertEquals(pair[0], Long.parseLong(pair[1]), temperature.invoke(null, file.getPath()));
        }
        file.delete();
        // Once the file is deleted, reading it gives -1.
        assertEquals(-1L, temperature.invoke(null, file.getPath()));

        // A negative sampling interval returns -1 without measuring.
        assertEquals(-1f, DeviceInfoCollect.getMyCpuUsageRate(-1), 0f);
        // The thread spins for 400 ms so that the 300 ms sample overlaps real CPU work.
        Thread busy = new Thread(() -> {
            long end = System.currentTimeMillis() + 400;
            while (System.currentTimeMillis() < end) {
                Math.sqrt(end);
            }
        });
        busy.start();
        float usage = DeviceInfoCollect.getMyCpuUsageRate(300);
        busy.join();
        // Usage can only be measured where /proc/stat exists; elsewhere the helper returns -1.
        if (new File("/proc/stat").exists()) {
            assertTrue(String.valueOf(usage), usage > 0 && usage <= 100);
        } else {
            assertEquals(-1f, usage, 0f);
        }
    }

    /**
     * Builds a scan result with the given BSSID and frequency at a signal of -50.
     */
    private static android.net.wifi.ScanResult ap(String bssid, int frequency) {
        return ShadowScanResult.newInstance("net", bssid, "", -50, frequency);
    }

    /**
     * Replaces the Wi-Fi connection info with one for the given BSSID at an RSSI of -50.
     */
    private static void connect(WifiManager wifi, String bssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID(bssid);
        shadowOf(info).setRssi(-50);
        shadowOf(wifi).setConnectionInfo(info);
    }
}
