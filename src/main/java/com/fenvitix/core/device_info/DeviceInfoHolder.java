/*
 * Keeps one process-wide string map of device facts behind a lazily made instance. Initialize
 * reads each fact through DeviceInfoCollect, turns it into a string and stores it under a fixed
 * key. getDeviceInfo and setDeviceInfo share the map under the instance's lock, so facts set later
 * from other threads, such as the advertising id, are read safely.
 */
package com.fenvitix.core.device_info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.fenvitix.core.battery.BatteryStatusReceiver;
import com.fenvitix.foundation.INTLLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the device facts the game reads by key. Initialize fills in the facts that need no
 * sampling, starts the battery listener and starts the advertising id lookup, whose result lands
 * later as "android_adid".
 */
public class DeviceInfoHolder {

    /**
     * Made on the first GetInstance call; GetInstance is synchronized, so two threads can't make
     * two holders.
     */
    private static DeviceInfoHolder instance = null;

    /**
     * Guarded by this object's lock through setDeviceInfo and getDeviceInfo; null values are
     * allowed.
     */
    private final Map<String, String> mDeviceInfo = new HashMap<>();
    /**
     * The context the battery receiver was registered on, compared by identity, so a repeat
     * Initialize with the same application context skips registering again.
     */
    private Context mBatteryContext = null;

    private DeviceInfoHolder() {
    }

    public static synchronized DeviceInfoHolder GetInstance() {
        if (instance == null) {
            instance = new DeviceInfoHolder();
        }
        return instance;
    }

    /**
     * May be called again; the facts are read again, but the battery listener is registered only
     * once per application context.
     */
    public void Initialize(Activity activity) {
        DeviceInfoCollect collect = DeviceInfoCollect.getInstance();
        putDeviceInfo("sys_version", collect.GetSysVersion());
        putDeviceInfo("bundle_id", collect.GetBundleId(activity));
        putDeviceInfo("app_version", collect.GetAppVersion(activity));
        putDeviceInfo("model", collect.GetModel());
        putDeviceInfo("brand", collect.GetBrand());
        putDeviceInfo("total_memory", collect.GetTotalMemory(activity));
        putDeviceInfo("total_space", collect.GetTotalSpace());
        putDeviceInfo("cpu_name", collect.GetCPUName());
        putDeviceInfo("cpu_cores", collect.GetCPUCores());
        putDeviceInfo("screen_height", collect.GetScreenHeight(activity));
        putDeviceInfo("screen_width", collect.GetScreenWidth(activity));
        putDeviceInfo("language", collect.GetDeviceLanguage());
        putDeviceInfo("region", collect.GetDeviceRegion());

        // Registers on the application context rather than on the activity itself.
        startBatteryListener(activity.getApplicationContext());
        collect.GetGoogleAdvertisingId(activity);
    }

    public synchronized void setDeviceInfo(String key, String value) {
        INTLLog.d("setDeviceInfo " + key + " : " + value);
        mDeviceInfo.put(key, value);
    }

    /**
     * Returns the value kept under the key, or null when there is none.
     */
    public synchronized String getDeviceInfo(String key) {
        return mDeviceInfo.get(key);
    }

    // A fact that could not be read is kept as null.
    private void putDeviceInfo(String key, DeviceInfo<?> info) {
        // For example, a fact whose value is the Integer 8 is stored as "8"; a null value then
        // reads back through getDeviceInfo the same as a key that was never set.
        setDeviceInfo(key, info == null || info.value == null ? null : String.valueOf(info.value));
    }

    private void startBatteryListener(Context context) {
        if (mBatteryContext == context) {
            return;
        }
        mBatteryContext = context;
        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // The battery broadcast is sticky, so the receiver gets the current state right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // From API level 34, the overload that takes an export flag is used.
            context.registerReceiver(new BatteryStatusReceiver(), batteryFilter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(new BatteryStatusReceiver(), batteryFilter);
        }
        INTLLog.i("battery listener started");
    }
}
