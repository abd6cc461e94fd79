/*
 * Collects device, app and runtime readings and wraps each in a DeviceInfo: a value alone on
 * success, and on failure a second numeric code, a sentinel such as -1, null or an empty string,
 * or both. Callers reach it through the lazily created getInstance object. Its fields cache
 * memory, storage, screen and OpenGL results, so later getters reuse one lookup. Other readings
 * come straight from Build, system services, sysfs and procfs files, or shell probes. CPU usage is
 * sampled twice around a sleep. The advertising id is fetched on a background task that stores it
 * in DeviceInfoHolder instead of returning it.
 */
package com.fenvitix.core.device_info;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.TrafficStats;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.opengl.GLES20;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.LocaleList;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.fenvitix.core.battery.BatteryStatusReceiver;
import com.fenvitix.core.egl.EGLHelper;
import com.fenvitix.core.mobile_signal.MobileSignal;
import com.fenvitix.core.processor.Processor;
import com.fenvitix.foundation.INTLLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DeviceInfoCollect {

    private static final String tag = "DeviceInfoCollect";

    /**
     * Only the first line of each file is read, by TotalCpuStatInfo and MyCpuStatInfo; for
     * /proc/stat that is the aggregate line across all CPUs.
     */
    private static final String STAT_ABS_DIR = "/proc/stat";
    private static final String MY_STAT_ABS_DIR = "/proc/self/stat";
    /**
     * Fixed thermal zone files read through getTemperature by GetCPUTemp and GetGPUTemp; a file
     * that cannot be read or parsed yields -1.
     */
    private static final String CPU_TEMPERATURE_ABS_DIR = "/sys/devices/virtual/thermal/thermal_zone0/temp";
    private static final String GPU_TEMPERATURE_ABS_DIR = "/sys/class/thermal/thermal_zone10/temp";
    /**
     * Sleep between the two CPU samples taken by GetCPUUsage, so each such call blocks its thread
     * for about 300 ms.
     */
    private static final long USAGE_RATE_CAL_INTERVAL_MILLS_DEFAULT = 300L;

    private static DeviceInfoCollect instance = null;

    private DeviceInfoCollect() {
    }

    /**
     * Creates the single instance on the first call; every cached reading (memory, storage,
     * screen, GL strings, activity manager, pid) lives in that one object and persists for the
     * process.
     */
    public static DeviceInfoCollect getInstance() {
        if (instance == null) {
            instance = new DeviceInfoCollect();
        }
        return instance;
    }

    /**
     * Returns the release string from Build.VERSION; the NoSuchFieldError branch returns a null
     * value with code 100 instead of letting the error escape.
     */
    public DeviceInfo<String> GetSysVersion() {
        String sysVersion = null;
        try {
            sysVersion = Build.VERSION.RELEASE;
        } catch (NoSuchFieldError e) {
            INTLLog.e("get_sys_version failed");
            return new DeviceInfo<>(null, 100);
        }
        return new DeviceInfo<>(sysVersion);

    }

    // Get app bundle id
    public DeviceInfo<String> GetBundleId(Context context) {
        String pkgName = context.getPackageName();
        return new DeviceInfo<String>(pkgName);
    }

    // Get application version name and code from the package info
    public DeviceInfo<String> GetAppVersion(Context context) {
        // Joins versionName and versionCode as name(code), e.g. versionName 2.1.0 and versionCode
        // 37 give 2.1.0(37); a null versionName becomes Unknown(37). Any exception, such as the
        // package not being found, returns null with code 100 before formatting.
        int versionCode = 0;
        String versionName = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);

            if (packageInfo.versionName == null)
                versionName = "Unknown";
            else
                versionName = packageInfo.versionName;

            versionCode = packageInfo.versionCode;


        } catch (Exception e) {
            INTLLog.e( "GetAppVersion Exception");
            INTLLog.i( "Exception Track: " + e);
            return new DeviceInfo<>(null, 100);
        }

        // Locale.ENGLISH keeps the %d digits in ASCII whatever the device locale is.
        String version = String.format(Locale.ENGLISH, "%s(%d)", versionName, versionCode);

        return new DeviceInfo<>(version);
    }

    public DeviceInfo<String> GetModel() {
        return new DeviceInfo<>(Build.MODEL);
    }

    public DeviceInfo<String> GetBrand() {
        return new DeviceInfo<>(Build.BRAND);
    }

    private static final String UTF8_CHARSET = "UTF-8";

    private static final String DefaultUUID = "UUID";
    /**
     * Filled together by GetMemoryInfo in MiB; both stay null until the first lookup, and stay
     * null if the ActivityManager service is missing.
     */
    private DeviceInfo<Long> m_szMemoryTotal;
    private DeviceInfo<Long> m_szMemoryAvail;

    private static final String ANDROID_CPU_INFO_PATH = "/sys/devices/system/cpu/";
    /**
     * Accepts entry names made of cpu followed only by digits, so cpu0 and cpu12 pass while
     * cpufreq and cpuidle fail; the bare name cpu also passes because the digit loop never runs.
     * GetCPUCores counts the entries that pass.
     */
    private static final FileFilter CPU_FILTER = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            String path = pathname.getName();
            //regex is slow, so checking char by char.
            if (path.startsWith("cpu")) {
                for (int i = 3; i < path.length(); i++) {
                    if (path.charAt(i) < '0' || path.charAt(i) > '9') {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Pixel sizes cached by GetScreenSize, with the longer side always stored as height.
     */
    private DeviceInfo<Long> m_szScreenHeight;
    private DeviceInfo<Long> m_szScreenWidth;

    /**
     * Fills both memory fields from one ActivityManager.MemoryInfo snapshot, shifting bytes right
     * by 20 to get whole MiB, e.g. 8589934592 >> 20 = 8192. Any exception stores null with code
     * 100 in both fields; a null service leaves them untouched so the next getter call tries
     * again.
     */
    private void GetMemoryInfo(Context context) {
        try {
            ActivityManager am =  (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if(am == null) {
                return;
            }
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();

            am.getMemoryInfo(memInfo);

            m_szMemoryTotal = new DeviceInfo<>(memInfo.totalMem>>20);
            m_szMemoryAvail = new DeviceInfo<>(memInfo.availMem>>20);

        } catch (Exception e) {
            INTLLog.e("GetMemoryInfo failed");
            INTLLog.i("Exception Track: " + e);
            m_szMemoryTotal = new DeviceInfo<>(null, 100);
            m_szMemoryAvail = new DeviceInfo<>(null, 100);
        }
    }

    /**
     * Looks up memory only while the cached total is null, so the first result, failure result
     * included, is reused by later calls; a missing ActivityManager makes it return null.
     */
    public DeviceInfo<Long> GetTotalMemory(Context context) {
        if(m_szMemoryTotal == null) {
            GetMemoryInfo(context);
        }
        return m_szMemoryTotal;

    }

    private DeviceInfo<Long> m_szSpaceTotal;
    private DeviceInfo<Long> m_szSpaceAvail;
    /**
     * Measures the external storage volume with StatFs as block size times block count, shifted
     * right by 20 for MiB, e.g. 4096-byte blocks × 262144 blocks = 1073741824 bytes → 1024.
     * Exceptions store null with code 100 in both fields; a null directory leaves them unchanged.
     */
    private void GetSpaceInfo() {
        try {
            File path = Environment.getExternalStorageDirectory();
            if(path == null) {
                return;
            }
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long totalBlocks = stat.getBlockCountLong();
            long availBlocks = stat.getAvailableBlocksLong();

            m_szSpaceTotal = new DeviceInfo<>((blockSize * totalBlocks)>>20);
            m_szSpaceAvail = new DeviceInfo<>((blockSize * availBlocks)>>20);
        } catch (Exception e) {
            INTLLog.e("getStorage failed");
            INTLLog.i("exception track: " + e);
            m_szSpaceTotal = new DeviceInfo<>(null, 100);
            m_szSpaceAvail = new DeviceInfo<>(null, 100);
        }
    }

    /**
     * Re-measures only while the cached total is null; GetAvailableSpace is what refreshes it.
     */
    public DeviceInfo<Long> GetTotalSpace() {
        if(m_szSpaceTotal == null) {
            GetSpaceInfo();
        }
        return m_szSpaceTotal;
    }

    /**
     * Tries three sources in order, /proc/cpuinfo, the ro.board.platform system property, then
     * Build.HARDWARE and BOARD, and returns the first non-empty string. Only if all three are null
     * or empty does it return null with code 100.
     */
    public DeviceInfo<String> GetCPUName(){
        String ret = getCpuNameByProc();
        if (!TextUtils.isEmpty(ret)) {
            INTLLog.i("get cpu name by proc: " + ret);
            return new DeviceInfo<String>(ret);
        }

        ret = getCpuNameBySystemProperty();
        if (!TextUtils.isEmpty(ret)) {
            INTLLog.i("get cpu name by system property: " + ret);
            return new DeviceInfo<String>(ret);
        }

        ret = getCpuNameByBuild();
        if (!TextUtils.isEmpty(ret)) {
            INTLLog.i("get cpu name by build: " + ret);
            return new DeviceInfo<String>(ret);
        }

        return new DeviceInfo<>(null, 100);
    }

    private String getCpuNameByProc() {
        // The device counts as x86 only when its first, most preferred ABI equals x86 ignoring
        // case, so a first ABI of x86_64 does not count.
        boolean isIntelPlatform = false;
        try {
            String[] supportABIS =  Build.SUPPORTED_ABIS;
            if(null != supportABIS && supportABIS.length >0){
                isIntelPlatform = (supportABIS[0].equalsIgnoreCase("x86"));
            }
        } catch (NoSuchFieldError e) {
            INTLLog.e("get SUPPORTED_ABIS failed");
        }

        try {
            String result = null;
            String subResult = null;

            // The first line containing Hardware ends the scan; each line containing model name
            // overwrites subResult, so the last such line wins.
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/cpuinfo"), UTF8_CHARSET));
            String line;

            try {

                while ((line = br.readLine()) != null) {
                    if (line.contains("Hardware")) {
                        // The text after the first colon is kept untrimmed, so a value keeps its
                        // leading space. A matching line with nothing after the colon splits to
                        // one item, and the index access throws into the inner catch, which ends
                        // the loop.
                        String[] arrs = line.split(":");
                        result = arrs[1];
                        break;
                    }else if(line.contains("model name")){
                        String[] arrs = line.split(":");
                        subResult = arrs[1];
                    }
                }

            } catch (Exception e) {
                INTLLog.e( "GetCPUName, readLine Exception");
                INTLLog.i("Exception Track: " + e);
            }
            // Closing after the inner catch means a read failure still closes the file; a failure
            // to open it goes to the outer catch and returns null.
            br.close();

            /**
             * x86 devices have no Hardware field, so fall back to the model name field there.
             */
            if(null == result && isIntelPlatform){
                if(null != subResult){
                    result = subResult;
                }
            }
            return result;

        } catch (Exception e) {
            INTLLog.e("GetCPUName Exception");
            INTLLog.i("Exception Track: " + e);
            return null;
        }
    }

    /**
     * Calls the hidden android.os.SystemProperties.get(String) by reflection; the class object is
     * passed as receiver, which a static method ignores. Any Throwable gives null. A blank value
     * trims to empty, so GetCPUName moves to the next source.
     */
    private String getCpuNameBySystemProperty() {
        try {
            String platform = null;
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getStringMethod = clazz.getMethod("get", String.class);
            Object rawValue = getStringMethod.invoke(clazz, "ro.board.platform");
            if (rawValue != null) {
                platform = ((String) rawValue).trim();
            }
            return platform;
        } catch (Throwable t) {
        }
        return null;
    }

    /**
     * Combines Build.HARDWARE and Build.BOARD. Values equal ignoring case give hardware alone,
     * different values give hardware_board (e.g. abc and xyz give abc_xyz), and if only one is
     * non-empty that one is returned.
     */
    private String getCpuNameByBuild() {
        try {
            String hardware = Build.HARDWARE;
            String board = Build.BOARD;
            boolean isHardwareEmpty = TextUtils.isEmpty(hardware);
            boolean isBoardEmpty = TextUtils.isEmpty(board);

            if (!isHardwareEmpty && !isBoardEmpty) {
                if (hardware.equalsIgnoreCase(board)) {
                    return hardware;
                } else {
                    return hardware + "_" + board;
                }
            } else if (!isHardwareEmpty) {
                return hardware;
            } else if (!isBoardEmpty) {
                return board;
            } else {
                return null;
            }
        } catch (Throwable t) {
        }

        return null;
    }

    /**
     * getRealMetrics reports the full display size in the current rotation. Storing the larger
     * side as height keeps the cached values independent of orientation, so 2400×1080 in landscape
     * is stored as height 2400 and width 1080.
     */
    private void GetScreenSize(Context context) {
        try {
            float screenWidth, screenHeight;
            WindowManager wm = (WindowManager) context.getSystemService(
                    Context.WINDOW_SERVICE);
            // A null window service sets neither field, so both screen getters return null and
            // retry on their next call.
            if(wm == null) {
                return;
            }

            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getRealMetrics(dm);

            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;

            if (screenWidth > screenHeight) {
                m_szScreenHeight = new DeviceInfo<>((long)screenWidth);
                m_szScreenWidth = new DeviceInfo<>((long)screenHeight);
            } else{
                m_szScreenHeight = new DeviceInfo<>((long)screenHeight);
                m_szScreenWidth = new DeviceInfo<>((long)screenWidth);
            }

        } catch (Exception e) {
            INTLLog.e("get GetScreenSize failed");
            INTLLog.i("Exception Track: " + e);
            m_szScreenHeight = new DeviceInfo<Long>(null, 100);
            m_szScreenWidth = new DeviceInfo<Long>(null, 100);
        }
    }

    /**
     * Whichever screen getter runs first fills both fields through one lookup, and neither
     * re-measures afterwards.
     */
    public DeviceInfo<Long> GetScreenHeight(Context context) {
        if(m_szScreenHeight == null)
            GetScreenSize(context);
        return m_szScreenHeight;

    }

    public DeviceInfo<Long> GetScreenWidth(Context context) {
        if(m_szScreenWidth == null)
            GetScreenSize(context);
        return m_szScreenWidth;

    }

    /**
     * On API 24 and above it uses the first entry of the default LocaleList, the user's top
     * preference; older releases use Locale.getDefault. It returns the language code, such as en.
     */
    public DeviceInfo<String> GetDeviceLanguage() {
        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                LocaleList.getDefault().get(0) : Locale.getDefault();
        return  new DeviceInfo<>(locale.getLanguage());
    }
    
    /**
     * Same locale choice as GetDeviceLanguage, but returns the full display name rendered in the
     * default locale, e.g. English (United States) for en_US on an English device.
     */
    public DeviceInfo<String> GetDeviceLanguageInfo() {
        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                LocaleList.getDefault().get(0) : Locale.getDefault();
        return  new DeviceInfo<>(locale.getDisplayName());
    }

    /**
     * Returns the country part of the same locale, such as US, or an empty string when the locale
     * has no country.
     */
    public DeviceInfo<String> GetDeviceRegion() {
        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                LocaleList.getDefault().get(0) : Locale.getDefault();
        return  new DeviceInfo<>(locale.getCountry());
    }

    /**
     * Runs the command as a separate process and returns true only when it printed at least one
     * line on standard output; a missing binary, a thrown exception or silent output all give
     * false.
     */
    private boolean canExecuteCommand(String command) {
        boolean executedSuccesfully = false;

        //warning, this way is slow.
        try {
            Process process = Runtime.getRuntime().exec(command);
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder log = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null) {
                log.append(line + "\n");
            }
            in.close();
            process.destroy();
            executedSuccesfully = !log.toString().contentEquals("");
        } catch (Exception ignore) {
        }
        return executedSuccesfully;
    }

    /**
     * Checks in order and returns the label of the first match: test-keys in Build.TAGS, then the
     * file /system/app/Superuser.apk, then a which su lookup in three command forms; an empty
     * string means none matched. The which probes stop at the first that prints output, so a
     * device without su can start up to three processes per call.
     */
    public DeviceInfo<String> GetRootDevice() {

        String buildTags = Build.TAGS; // 测试相关的内容
        if (buildTags != null && buildTags.contains("test-keys")) {
            return new DeviceInfo<>("test-keys");
        }

        try {
            File file = new File("/system/app/Superuser.apk");
            if (file.exists()) {
                return new DeviceInfo<>("Superuser");
            }
        } catch (Exception e) {
        }

        if (canExecuteCommand("/system/xbin/which su")
                || canExecuteCommand("/system/bin/which su")
                || canExecuteCommand("which su")) {
            return new DeviceInfo<>("Supersu");
        } else {
            return new DeviceInfo<>("");
        }

    }



    /**
     * Takes the highest cpuinfo_max_freq across cores cpu0 to cpu(n-1), where n comes from
     * GetCPUCores. If no core file yields a number, it falls back to the cpu MHz line of
     * /proc/cpuinfo, scaled by 1000. It returns null with code 100 when the core count is unknown,
     * when both sources fail, or on an IOException.
     */
    public DeviceInfo<Long> GetCPUMaxFreqKHz() {
        DeviceInfo<Long> cpuCoreInfo = GetCPUCores();
        if (cpuCoreInfo.value == null) {
            return new DeviceInfo<>(null, 100);   // 统一走错误路径
        }

        // -1 marks that no source has given a frequency yet; any parsed value, even 0, replaces
        // it.
        int maxFreq = -1;
        try {
            for (int i = 0; i < cpuCoreInfo.value; i++) {
                String filename = "/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq";
                File cpuInfoMaxFreqFile = new File(filename);
                if (cpuInfoMaxFreqFile.exists()) {
                    // Reads at most 128 bytes and keeps only the leading run of digits, so 2841600
                    // followed by a newline parses as 2841600. An empty or non-numeric file makes
                    // parseInt throw NumberFormatException, which is logged and skips that core.
                    byte[] buffer = new byte[128];
                    FileInputStream stream = new FileInputStream(cpuInfoMaxFreqFile);
                    try {
                        stream.read(buffer);
                        int endIndex = 0;
                        //Trim the first number out of the byte buffer.
                        for (int b = 0; b < buffer.length && buffer[b] >= '0' && buffer[b] <= '9' && endIndex < 128; b++, endIndex++) {
                        }
                        String str = new String(buffer, 0, endIndex, Charset.forName("UTF-8"));
                        Integer freqBound = Integer.parseInt(str);
                        if (freqBound > maxFreq) {
                            maxFreq = freqBound;
                        }
                    } catch (NumberFormatException nfe) {
                        INTLLog.e("fail to get cpuFreq by /sys/devices/,then use /proc/cpuinfo");
                        INTLLog.i("Exception Track: " + nfe);
                    } finally {
                        stream.close();
                    }
                }
            }

            INTLLog.d("GetCPUMaxFreqKHz " + "temp maxFreq : " + maxFreq);

            if(maxFreq == -1)//说明无法用文件方式获取
            {
                // Only the first read of up to 1024 bytes is searched; a value of 1800 MHz becomes
                // 1800000 kHz.
                FileInputStream statFile = new FileInputStream("/proc/cpuinfo");
                int parsedVal = -1;
                String pat = "cpu MHz";
                try{
                    parsedVal = parseFileForValue(pat , statFile);
                    // A failed search returns -1 unscaled, so -1 survives to the final check
                    // below.
                    if (parsedVal != -1) {
                        parsedVal *= 1000; // convert to kHz
                        if (parsedVal > maxFreq)
                            maxFreq = parsedVal;
                    }
                }finally {
                    statFile.close();
                }
            }

            if (maxFreq == -1) {
                return new DeviceInfo<>(null, 100);
            }

        } catch (IOException e) {
            INTLLog.i("GetCPUMaxFreqKHz IOException");
            INTLLog.i("Exception Track: " + e);
            return new DeviceInfo<>(null, 100);
        }
        return new DeviceInfo<>(Long.valueOf(maxFreq));

    }


    /**
     * Counts the entries of /sys/devices/system/cpu that pass CPU_FILTER. When the directory
     * cannot be listed, listFiles returns null, and the resulting NullPointerException, like a
     * SecurityException, becomes null with code 100.
     */
    public DeviceInfo<Long> GetCPUCores(){
        try{
            return new DeviceInfo<>(Long.valueOf(new File(ANDROID_CPU_INFO_PATH).listFiles(CPU_FILTER).length));
        }catch(SecurityException se){
            INTLLog.e( "GetCPUCores SecurityException");
            INTLLog.i("Exception Track: " + se);
            return new DeviceInfo<>(null, 100);
        }catch(NullPointerException npe){
            INTLLog.e( "GetCPUCores NullPointerException");
            INTLLog.i("Exception Track: " + npe);
            return new DeviceInfo<>(null, 100);
        }
    }

    /**
     * Reads once, up to 1024 bytes, and looks for textToMatch at the very start of the buffer or
     * right after a newline. On a full match, extractValue parses the first digit run that follows
     * on the same line. It returns -1 when the stream is empty, nothing matches, or the read or
     * number parse fails.
     */
    private static int parseFileForValue(String textToMatch, FileInputStream textStream){
        byte[] buffer = new byte[1024];
        try{
            int length = textStream.read(buffer);
            for(int i = 0; i<length; i++){
                if(buffer[i] == '\n' || i==0){
                    // Matching starts on the byte after the newline; at index 0 there is no
                    // newline to skip.
                    if(buffer[i] == '\n')i++;
                    for(int j = i; j<length; j++){
                        // textIndex is the position in textToMatch compared with buffer[j];
                        // reaching its last index means the whole key matched.
                        int textIndex = j - i;
                        //Text doesn't match query at some point.
                        if(buffer[j] != textToMatch.charAt(textIndex)){
                            break;
                        }
                        //Text matches query here.
                        if(textIndex == textToMatch.length()-1){ return extractValue(buffer, j); }
                    }
                }
            }
        }
        //Log these exceptions and fall through to return unknown value.
        catch (IOException io) {
            INTLLog.e( "parseFileForValue IOException");
            INTLLog.i("Exception Track: " + io);
        }catch (NumberFormatException nfe){
            INTLLog.e( "parseFileForValue NumberFormatException" );
            INTLLog.i("Exception Track: " + nfe);
        }
        return -1;
    }

    /**
     * From index, skips non-digit bytes up to the end of the line and parses the first run of
     * digits, so cpu MHz followed by : 1800.000 gives 1800 and drops the fraction. It returns -1
     * if the line or buffer ends before any digit; a digit run too large for int throws
     * NumberFormatException to the caller.
     */
    private static int extractValue(byte[] buffer, int index){
        while(index < buffer.length && buffer[index] != '\n'){
            if(buffer[index] >= '0' && buffer[index] <= '9'){
                int start = index;
                index++;
                while(index < buffer.length){
                    if(buffer[index] < '0' || buffer[index] > '9')
                        break;
                    index++;
                }
                // The String(byte[], hibyte, offset, count) constructor with hibyte 0 maps each
                // ASCII digit byte to the same char.
                String str = new String(buffer, 0, start, index-start);
                return Integer.parseInt(str);
            }
            index++;
        }
        return -1;
    }

    /**
     * Returns the GL_RENDERER string, the same value as GetGlRenderer, running the GL probe first
     * if it has not yet produced one; the value is null while the probe keeps failing.
     */
    public DeviceInfo<String> GetGpuName(){
        if(mGLRenderer == null)
            GetGLInfo();
        INTLLog.d("GetGpuName : " + mGLRenderer);
        return new DeviceInfo<>(mGLRenderer);
    }


    /**
     * Static, so a new request can cancel the previous task before starting another; only the most
     * recent task is tracked.
     */
    private static AsyncTask<Void, Void, String> s_gaidTask = null;
    /**
     * Loads the advertising id off the main thread and hands it to DeviceInfoHolder on completion,
     * not back to the caller of GetGoogleAdvertisingId.
     */
    private static class GetGoogleAdvertisingIdTask extends AsyncTask<Void, Void, String> {

        private WeakReference<Context> contextWeakReference;

        GetGoogleAdvertisingIdTask(Context context) {
            // Holds the application context weakly, so a long lookup does not keep it alive.
            this.contextWeakReference = new WeakReference<>(context.getApplicationContext());
        }

        @Override
        protected String doInBackground(Void... voids) {
            /*
             * Warning : DO NOT call AdvertisingIdClient.getAdvertisingIdInfo on the main thread
             */
            AdvertisingIdClient.Info idInfo = null;
            String advertId = null;

            // The lookup and getId are guarded separately, so a failure in either leaves advertId
            // null instead of ending the background work with an exception.
            try {
                idInfo = AdvertisingIdClient.getAdvertisingIdInfo(contextWeakReference.get());
            } catch (Exception e) {
                INTLLog.e("GetGoogleAdvertisingIdTask" + " getAdvertisingIdInfo Exception e:" + e);
            }

            try {
                advertId = idInfo != null ? idInfo.getId() : null;
            } catch (Exception e) {
                INTLLog.e("GetGoogleAdvertisingIdTask" + " idInfo.getId() Exception e:" + e);
            }

            return advertId;

        }

        /**
         * Runs on the main thread after doInBackground and stores the result under android_adid
         * even when it is null; a task cancelled before finishing does not reach this method.
         */
        @Override
        protected void onPostExecute(String result) {
            INTLLog.d("GOOGLE_ADVERTISING_ID_STRING : " + result);

            DeviceInfoHolder.GetInstance().setDeviceInfo("android_adid", result);
        }
    }

    /*
     * Get google advertising id
     */
    public void GetGoogleAdvertisingId(Context context){

        // Returns at once, and the id arrives later through onPostExecute. Cancelling with true
        // may interrupt a lookup that is still running, so only the newest request is expected to
        // update DeviceInfoHolder.
        INTLLog.d("GetGoogleAdvertisingId");

        try {
            if (s_gaidTask != null) {
                s_gaidTask.cancel(true);
            }
            s_gaidTask = new DeviceInfoCollect.GetGoogleAdvertisingIdTask(context);
            s_gaidTask.execute();
        } catch (Exception e) {
            INTLLog.e("GetGoogleAdvertisingId Exception e:" + e);
        }

    }

    /**
     * GL strings cached by GetGLInfo; each getter reruns the probe while its own field is null, so
     * a failed probe is tried again on every call.
     */
    private String mGLRenderer =    null;
    private String mGLVendor =      null;
    private String mGLVersion =     null;
    /**
     * glGetString answers only while a GL context is current, so the three strings are read
     * between a successful eglInit(10, 10) and destroy. When eglInit returns false, nothing is
     * read and all three fields stay null.
     */
    private void GetGLInfo() {
        try {
            EGLHelper egl = new EGLHelper();
            if(egl.eglInit(10, 10)) {
                mGLRenderer = GLES20.glGetString(GLES20.GL_RENDERER);
                mGLVendor = GLES20.glGetString(GLES20.GL_VENDOR);
                mGLVersion = GLES20.glGetString(GLES20.GL_VERSION);
                egl.destroy();
            }
        }catch(Exception e){
            INTLLog.e("GetGLInfo error : " + e);
        }
    }

    /**
     * GetGlRenderer, GetGlVersion and GetGlVendor share one probe; a probe triggered by any of
     * them refreshes all three fields.
     */
    public DeviceInfo<String> GetGlRenderer() {
        if(mGLRenderer == null)
            GetGLInfo();
        INTLLog.d("GetGlRenderer : " + mGLRenderer);
        return new DeviceInfo<String>(mGLRenderer);
    }

    public DeviceInfo<String> GetGlVersion() {
        if(mGLVersion == null)
            GetGLInfo();
        INTLLog.d("GetGlVersion : " + mGLVersion);
        return new DeviceInfo<String>(mGLVersion);
    }

    public DeviceInfo<String> GetGlVendor() {
        if(mGLVendor == null)
            GetGLInfo();
        INTLLog.d("GetGlVendor : " + mGLVendor);
        return new DeviceInfo<String>(mGLVendor);
    }

    /**
     * Wraps the level held by BatteryStatusReceiver without reading the battery here.
     */
    public DeviceInfo<Long> GetBatteryPower() {
        int batteryPower = BatteryStatusReceiver.getBatteryListenerLevel();
        return new DeviceInfo<Long>(Long.valueOf(batteryPower));
    }

    public DeviceInfo<Long> GetBatteryState() {
        int batteryStatus = BatteryStatusReceiver.getBatteryListenerStatus();
        return new DeviceInfo<Long>(Long.valueOf(batteryStatus));
    }

    /**
     * Registering a null receiver only returns the last sticky ACTION_BATTERY_CHANGED intent, so
     * no receiver stays registered. Integer division truncates the tenths, e.g. 318 becomes 31. A
     * missing extra gives the default -1, which divides to 0.
     */
    public DeviceInfo<String> GetBatteryTemp(Context context) {
        if (context == null) {
            return new DeviceInfo<String>("");
        }
        int batteryTemperature = -1;
        try {
            IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // 不进行反注册
            Intent batteryIntent = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                batteryIntent = context.registerReceiver(null, batteryFilter, Context.RECEIVER_EXPORTED);
            } else {
                batteryIntent = context.registerReceiver(null, batteryFilter);
            }
            // A null sticky intent returns -1 as text without dividing.
            if (null == batteryIntent) {
                INTLLog.w("batteryTemperature register receiver failed.");
                return new DeviceInfo<String>(String.valueOf(-1));
            }
            batteryTemperature = batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
            // data in degree. tenth of degree C
            batteryTemperature /= 10;
        } catch (Exception e) {
            INTLLog.w("batteryTemperature failed, " + e.getMessage());
        }
        INTLLog.d("batteryTemperature is " + batteryTemperature);
        return new DeviceInfo<String>(String.valueOf(batteryTemperature));
    }

    /**
     * Counts the scanned access points that share the connected one's channel. It returns -1 with
     * no code for a null context, -1 with code 2 when the permission check fails, and -1 with code
     * 100 on a scan or other exception.
     */
    public DeviceInfo<Long> GetWifiNum(Context context) {
        Long wifiChannelCount = -1L;
        if (context == null) {
            return new DeviceInfo<Long>(wifiChannelCount);
        }
        try {
            // Before API 29 coarse location is required. From API 29 the scan goes ahead if either
            // fine location or ACCESS_WIFI_STATE is granted, and it stops only when both are
            // missing.
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && context.checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED)) {
                INTLLog.i("location permission is not granted and sdk won't apply the permission");
                // no location permission
                wifiChannelCount = -1L;
                return new DeviceInfo<Long>(wifiChannelCount, 2);
            }
            INTLLog.d("location permission was previously granted or legacy device");
            // has location permission
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifiChannelCount = 0L;
            WifiInfo connectedwifinfoManager = wifi.getConnectionInfo();
            HashMap<Integer, Integer> wifiChannelMap = new HashMap<>();
            List<ScanResult> wifiList;
            try {
                wifiList = wifi.getScanResults();
            } catch (Exception e) {
                INTLLog.w("wifiManager.getScanResults exception:" + e.getMessage());
                return new DeviceInfo<Long>(-1L, 100);
            }

            // connectChannel stays 0 when no scan result matches the connected BSSID;
            // getChannelByFrequency never returns 0, so the result then stays 0.
            int connectChannel = 0;
            for (ScanResult result : wifiList) {
                int channel = getChannelByFrequency(result.frequency);
                if (connectedwifinfoManager != null && result.BSSID.equalsIgnoreCase(connectedwifinfoManager.getBSSID())) {
                    connectChannel = channel;
                }
                // Builds a histogram of channel to access-point count; every frequency that
                // getChannelByFrequency does not list falls into key -1.
                Integer chanelCount = wifiChannelMap.get(channel);
                if (wifiChannelMap.containsKey(channel)) {
                    wifiChannelMap.put(channel, chanelCount + 1);
                } else {
                    wifiChannelMap.put(channel, 1);
                }
            }

            // The connected channel's count becomes the result. Channels within two of it add to
            // acount, and every count adds to sumCount; those two only feed the log line. E.g.
            // {6:3, 5:2, 11:1} with the connection on 6 gives result 3, acount 2 and sumCount 6.
            int acount = 0;
            int sumCount = 0;
            Iterator<Map.Entry<Integer, Integer>> it = wifiChannelMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, Integer> entry=it.next();
                int channel = entry.getKey();
                int chanelCount = entry.getValue();
                sumCount += chanelCount;
                if (connectChannel == channel) {
                    wifiChannelCount = Long.valueOf(chanelCount);
                } else if (channel >= connectChannel - 2 && channel <= connectChannel + 2) {
                    acount += chanelCount;
                }
            }

            INTLLog.d("信道："+connectChannel+"，信道wifi数："+wifiChannelCount+"，附近的wifi数:"+acount+",扫描到的wifi总数："+sumCount);
            return new DeviceInfo<Long>(Long.valueOf(wifiChannelCount));
        } catch (Exception e) {
            wifiChannelCount = -1L;
            return new DeviceInfo<Long>(wifiChannelCount, 100);
        }
    }

    public DeviceInfo<Long> GetWifiRssi(Context context) {
        if (context == null) {
            return new DeviceInfo<Long>(-1L);
        }
        // -1 stands for a missing connection info, a null BSSID or an exception; none of these
        // cases carries a code.
        int rssi = -1;
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (null != wifiInfo && null != wifiInfo.getBSSID()) {
                // we use the signal level instead of rssi, 5 levels: from level-0 to level-4
                rssi = wifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);
            }
        } catch (Exception e) {
            INTLLog.w("getWifiRssi error:" + e.getMessage());
        }
        return new DeviceInfo<Long>((long)rssi);
    }

    /**
     * Lists the active network's DNS servers as host-address strings joined by commas with no
     * spaces, e.g. two servers give a,b. No service, no active network, no link properties or an
     * empty list give an empty string without a code. A SecurityException gives an empty string
     * with code 2, and other exceptions give code 100.
     */
    public DeviceInfo<String> GetDnsAddresses(Context context) {
        if (context == null) {
            return new DeviceInfo<String>("");
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return new DeviceInfo<String>("");
            }
            Network activeNetwork = connectivityManager.getActiveNetwork();
            LinkProperties linkProperties = activeNetwork != null
                    ? connectivityManager.getLinkProperties(activeNetwork) : null;
            if (linkProperties == null) {
                return new DeviceInfo<String>("");
            }
            List<InetAddress> dnsServers = linkProperties.getDnsServers();
            if (dnsServers == null || dnsServers.isEmpty()) {
                return new DeviceInfo<String>("");
            }

            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < dnsServers.size(); i++) {
                if (i > 0) {
                    builder.append(",");
                }
                builder.append(dnsServers.get(i).getHostAddress());
            }
            return new DeviceInfo<String>(builder.toString());
        } catch (SecurityException e) {
            return new DeviceInfo<String>("", 2);
        } catch (Exception e) {
            return new DeviceInfo<String>("", 100);
        }
    }

    public DeviceInfo<String> GetPrivateDnsServer(Context context) {
        if (context == null) {
            return new DeviceInfo<String>("");
        }
        // Private DNS state exists on LinkProperties only from API 28, so older releases return an
        // empty string with code 7.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return new DeviceInfo<String>("", 7);
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return new DeviceInfo<String>("");
            }
            Network activeNetwork = connectivityManager.getActiveNetwork();
            LinkProperties linkProperties = activeNetwork != null
                    ? connectivityManager.getLinkProperties(activeNetwork) : null;
            if (linkProperties == null) {
                return new DeviceInfo<String>("");
            }

            // Inactive gives disabled, active with a configured host name gives that name, and
            // active without a name gives automatic.
            boolean privateDnsActive = linkProperties.isPrivateDnsActive();
            String privateDnsServerName = linkProperties.getPrivateDnsServerName();
            if (!privateDnsActive) {
                return new DeviceInfo<String>("disabled");
            }
            if (privateDnsServerName != null && !privateDnsServerName.isEmpty()) {
                return new DeviceInfo<String>(privateDnsServerName);
            }
            return new DeviceInfo<String>("automatic");
        } catch (SecurityException e) {
            return new DeviceInfo<String>("", 2);
        } catch (Exception e) {
            return new DeviceInfo<String>("", 100);
        }
    }

    /**
     * Reports whether notifications are enabled for this app as 1 or 0; an exception gives an
     * empty string with code 100.
     */
    public DeviceInfo<String> GetPushNotificationEnabled(Context context) {
        if (context == null) {
            return new DeviceInfo<String>("");
        }
        try {
            String value = NotificationManagerCompat.from(context).areNotificationsEnabled() ? "1" : "0";
            return new DeviceInfo<String>(value);
        } catch (Exception e) {
            return new DeviceInfo<String>("", 100);
        }
    }

    public DeviceInfo<Long> GetSignalLevel() {
        return new DeviceInfo<Long>((long)MobileSignal.getSignalLevel());
    }

    /**
     * Re-reads memory on every call, which also overwrites the cached total that GetTotalMemory
     * returns.
     */
    public DeviceInfo<Long> GetAvailableMemory(Context context) {
        GetMemoryInfo(context);
        return m_szMemoryAvail;
    }

    /**
     * Re-measures storage on every call and, in doing so, also updates the cached total returned
     * by GetTotalSpace.
     */
    public DeviceInfo<Long> GetAvailableSpace() {
        GetSpaceInfo();
        return m_szSpaceAvail;
    }

    /**
     * Cached after first use; pid 0 serves as the not-yet-read marker.
     */
    private ActivityManager mActivityManager = null;
    private int mPid = 0;
    /**
     * Asks ActivityManager for this process's memory info and returns total PSS shifted right by
     * 10, e.g. 153600 >> 10 = 150. An empty result reports 0; a missing service or an exception
     * reports -1 without a code.
     */
    public DeviceInfo<Long> GetPSS(Context context) {
        try {

            if(mActivityManager == null)
                mActivityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            if(mPid == 0)
                mPid = android.os.Process.myPid();

            if(mActivityManager == null || mPid == 0)
                return new DeviceInfo<Long>(-1L);

            Debug.MemoryInfo[] memInfo = mActivityManager.getProcessMemoryInfo(new int[]{mPid});

            // NOTE: total PSS is in KB, return MB.
            long pss = 0;
            if (null != memInfo && memInfo.length > 0) {
                pss = memInfo[0].getTotalPss();
            }
            return  new DeviceInfo<Long>(pss >> 10);
        } catch (Exception e) {
            INTLLog.e("getPSS error : " + e.getMessage());
            return  new DeviceInfo<Long>(-1L);
        }
    }
    /**
     * Samples this process's CPU share over 300 ms and returns it as text, e.g. 5.0, or -1.0 when
     * sampling failed.
     */
    public DeviceInfo<String> GetCPUUsage() {
        float usage = getMyCpuUsageRate(USAGE_RATE_CAL_INTERVAL_MILLS_DEFAULT);
        INTLLog.d("getCPUUsage : " + usage);
        return  new DeviceInfo<String>(String.valueOf(usage));
    }

    /**
     * Reads thermal zone 0 through getTemperature and returns the normalised value as text, -1 on
     * any failure.
     */
    public DeviceInfo<String> GetCPUTemp(){
        //$ cat /sys/class/thermal/thermal_zone[x]/type
        //$ cat /sys/class/thermal/thermal_zone[x]/temp
        //then get the CPU temperature.
        return  new DeviceInfo<String>(String.valueOf(getTemperature(CPU_TEMPERATURE_ABS_DIR)));
    }

    /**
     * Passes through Processor.MY_PROCESSOR's GPU usage as text.
     */
    public DeviceInfo<String> GetGPUUsage() {
        float usage = Processor.MY_PROCESSOR.getGpuUsageRate();
        INTLLog.d("getGPUUsage : " + usage);
        return new DeviceInfo<String>(String.valueOf(usage));
    }

    /**
     * Same as GetCPUTemp but for thermal zone 10.
     */
    public DeviceInfo<String> GetGPUTemp(){
        return new DeviceInfo<String>(String.valueOf(getTemperature(GPU_TEMPERATURE_ABS_DIR)));
    }


    /**
     * Passes the TrafficStats byte count for the uid through unchanged, including any negative
     * value the platform returns; only an exception maps to -1 with code 100.
     */
    public DeviceInfo<Long> GetTotalSentBytes(int uid) {
        try {
            long sentBytes = TrafficStats.getUidTxBytes(uid);
            return new DeviceInfo<Long>(Long.valueOf(sentBytes));
        } catch (Exception e) {
            INTLLog.e("GetTotalSentBytes Exception e:" + e);
            return new DeviceInfo<Long>(Long.valueOf(-1L), 100);
        }
    }

    /**
     * Counterpart of GetTotalSentBytes for received bytes, with the same handling.
     */
    public DeviceInfo<Long> GetTotalReceivedBytes(int uid) {
        try {
            long receivedBytes = TrafficStats.getUidRxBytes(uid);
            return new DeviceInfo<Long>(Long.valueOf(receivedBytes));
        } catch (Exception e) {
            INTLLog.e("GetTotalReceivedBytes Exception e:" + e);
            return new DeviceInfo<Long>(Long.valueOf(-1L), 100);
        }
    }

	/* PRIVATE HELPER METHODS */

    public static float getMyCpuUsageRate(long takeBreakIntervalMills) {
        // Takes two snapshots of total and process clock ticks around a sleep and returns the
        // process delta as a percentage of the total delta. E.g. totals 10000 then 11200 and
        // process 500 then 560 give 60*100/1200 = 5.0. A negative interval, any negative sum, or
        // zero elapsed total returns -1.0.
        if (0L > takeBreakIntervalMills) {
            return -1.0f;
        }

        try {
            // An unreadable or short line makes every field -1, so the sum is negative and the
            // method returns early.
            final long total1 = TotalCpuStatInfo.get().getTotal();
            if (0L > total1) {
                return -1.0f;
            }

            final long cpuTotal1 = MyCpuStatInfo.get().getCpuTotal();
            if (0L > cpuTotal1) {
                return -1.0f;
            }

            try {
                // An interrupted sleep is logged and sampling continues, so the window can be
                // shorter than requested.
                Thread.sleep(takeBreakIntervalMills);
            } catch (Exception e) {
                INTLLog.w("getMyCpuUsageRate failed, " + e.getMessage());
            }

            final long total2 = TotalCpuStatInfo.get().getTotal();
            if (0L > total2) {
                return -1.0f;
            }

            final long cpuTotal2 = MyCpuStatInfo.get().getCpuTotal();
            if (0L > cpuTotal2) {
                return -1.0f;
            }

            final long total = total2 - total1;
            if (0 == total) {
                return -1.0f;
            }

            final long cpuTotal = cpuTotal2 - cpuTotal1;
            return (cpuTotal * 100L / (total + 0.0f));
        } catch (Exception e) {
            INTLLog.w("getTotalCpuUsageRate failed, " + e.getMessage());
        }

        return -1.0f;
    }

    /**
     * Reads only the first line of the file and normalises it; a missing file, a null line or a
     * parse failure returns -1, and finally closes the reader whenever it was opened.
     */
    private static long getTemperature(String absDir) {
        BufferedReader br = null;

        try {
            try {
                br = new BufferedReader(new InputStreamReader(new FileInputStream(absDir), "UTF-8"));
                return getTemperatureFromRaw(br.readLine());
            } catch (Exception e) {
                INTLLog.w("getTemperature failed, " + e.getMessage());
            }
        } finally {
            if (null != br) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }
        }

        return -1L;
    }

    /**
     * A null or non-numeric line is caught here and gives -1.
     */
    private static long getTemperatureFromRaw(String raw) {
        try {
            return correctTemperatureFrom0to100(Long.parseLong(raw));
        } catch (Exception e) {
            INTLLog.w("getTemperatureFromRaw failed, " + e.getMessage());
        }

        return -1L;
    }

    /**
     * Scales a raw reading down by a power of ten picked from its size, so sensors that report
     * milli-degrees, deci-degrees or whole degrees give comparable numbers; negative input returns
     * -1.
     */
    private static long correctTemperatureFrom0to100(long from) {
        if (0L > from) {
            return -1L;
        }

        // 1. the precision of value is 0.1, so minus 1 for value 0 and below.
        // 2. get the magnitude by the number of digits of int value to multiple,
        //    e.g. if the int value is 400, i.e. 40.0, so the magnitude will be
        //    '10' (0 based).
        // 3. divide magnitude by 10 to move decimal place. e.g. the int value
        //    is 400, after correction, it will be 40.0.
        try {
            // 45000: (44999/10 = 4499, log10 → 3) so 45000/1000 = 45; 400: (39 → 1) so 400/10 =
            // 40; 45: (4 → 0) so 45/1 = 45; 0: (-1/10 truncates to 0, max gives 1) so 0 stays 0.
            return (from / (long)Math.pow(10.0, (int)Math.log10(Math.max((from - 1) / 10, 1))));
        } catch (Exception e) {
            INTLLog.w("correctTemperatureFrom0to100 failed, " + e.getMessage());
        }

        return -1L;
    }

    /**
     * Maps a frequency in MHz to its Wi-Fi channel number for 2.4 GHz channels 1 to 14 and the 5
     * GHz channels listed; any other frequency returns -1.
     */
    static public int getChannelByFrequency(int frequency) {
        switch (frequency) {
            case 2412:
                return 1;
            case 2417:
                return 2;
            case 2422:
                return 3;
            case 2427:
                return 4;
            case 2432:
                return 5;
            case 2437:
                return 6;
            case 2442:
                return 7;
            case 2447:
                return 8;
            case 2452:
                return 9;
            case 2457:
                return 10;
            case 2462:
                return 11;
            case 2467:
                return 12;
            case 2472:
                return 13;
            case 2484:
                return 14;
            case 5180:
                return 36;
            case 5190:
                return 38;
            case 5200:
                return 40;
            case 5210:
                return 42;
            case 5220:
                return 44;
            case 5230:
                return 46;
            case 5240:
                return 48;
            case 5745:
                return 149;
            case 5765:
                return 153;
            case 5785:
                return 157;
            case 5805:
                return 161;
            case 5825:
                return 165;
            default:
                return -1;
        }
    }

	/* PRIVATE CLASSES */

    private static class TotalCpuStatInfo {
        /**
         * The seven counters, in clock ticks, from the aggregate cpu line of /proc/stat; a field
         * is -1 when its item is missing or not a number.
         */
        public final long user;// user mode
        public final long nice;// user mode with low priority
        public final long system;// system mode
        public final long idle;// idle task
        public final long iowait;// I/O wait
        public final long irq;// hardware interrupt
        public final long softirq;// software interrupt

        /**
         * Always returns an object; a read failure builds one from null whose fields are all -1,
         * so callers detect failure through a negative sum.
         */
        public static TotalCpuStatInfo get() {
            BufferedReader br = null;

            try {
                try {
                    br = new BufferedReader(new InputStreamReader(new FileInputStream(STAT_ABS_DIR), "UTF-8"));
                    return new TotalCpuStatInfo(br.readLine());
                } catch (Exception e) {
                    INTLLog.d("get total cpu stat info failed");
                }
            } finally {
                if (null != br) {
                    try {
                        br.close();
                    } catch (IOException e) {
                    }
                }
            }

            return new TotalCpuStatInfo(null);
        }

        /**
         * The aggregate line begins with cpu followed by two spaces, so splitting on one space
         * leaves an empty item at index 1 and user at index 2.
         */
        private TotalCpuStatInfo(String rawStatString) {
            final String[] rawStatStringItems = CpuStatInfoHelper.buildRawCpuStatItems(
                    rawStatString, MIN_CPU_STAT_ITEM_NUM, INVALID_RAW_CPU_STAT_ITEMS);

            this.user = CpuStatInfoHelper.buildCpuStatItem(rawStatStringItems[USER_START_INDEX]);
            this.nice = CpuStatInfoHelper.buildCpuStatItem(rawStatStringItems[NICE_START_INDEX]);
            this.system = CpuStatInfoHelper.buildCpuStatItem(rawStatStringItems[SYSTEM_START_INDEX]);
            this.idle = CpuStatInfoHelper.buildCpuStatItem(rawStatStringItems[IDLE_START_INDEX]);
            this.iowait = CpuStatInfoHelper.buildCpuStatItem(rawStatStringItems[IOWAIT_START_INDEX]);
            this.irq = CpuStatInfoHelper.buildCpuStatItem(rawStatStringItems[IRQ_START_INDEX]);
            this.softirq = CpuStatInfoHelper.buildCpuStatItem(rawStatStringItems[SOFTIRQ_START_INDEX]);
        }

        /**
         * Sum of every counter except idle, the busy time.
         */
        public long getCpuTotal() {
            return (user + nice + system + iowait + irq + softirq);
        }

        /**
         * All seven counters including idle; getMyCpuUsageRate uses its change as the denominator.
         */
        public long getTotal() {
            return (user + nice + system + idle + iowait + irq + softirq);
        }

        /**
         * Items 0 to 8 must exist, up to softirq at index 8; shorter lines fall back to
         * INVALID_RAW_CPU_STAT_ITEMS, whose nine null entries parse to -1.
         */
        private static final int MIN_CPU_STAT_ITEM_NUM = 9;

        private static final String[] INVALID_RAW_CPU_STAT_ITEMS = new String[MIN_CPU_STAT_ITEM_NUM];

        private static final int USER_START_INDEX = 2;
        private static final int NICE_START_INDEX = USER_START_INDEX + 1;
        private static final int SYSTEM_START_INDEX = USER_START_INDEX + 2;
        private static final int IDLE_START_INDEX = USER_START_INDEX + 3;
        private static final int IOWAIT_START_INDEX = USER_START_INDEX + 4;
        private static final int IRQ_START_INDEX = USER_START_INDEX + 5;
        private static final int SOFTIRQ_START_INDEX = USER_START_INDEX + 6;
    }

    private static class MyCpuStatInfo {
        /**
         * This process's utime, stime, cutime and cstime from /proc/self/stat, in clock ticks;
         * cutime and cstime cover waited-for children.
         */
        public final long utime;
        public final long stime;
        public final long cutime;
        public final long cstime;

        /**
         * Same contract as TotalCpuStatInfo.get: any failure gives an object whose four fields are
         * -1.
         */
        public static MyCpuStatInfo get() {
            BufferedReader br = null;

            try {
                try {
                    br = new BufferedReader(new InputStreamReader(
                            new FileInputStream(MY_STAT_ABS_DIR), "UTF-8"));
                    return new MyCpuStatInfo(br.readLine());
                } catch (Exception e) {
                    INTLLog.w("get my cpu stat info failed, " + e.getMessage());
                }
            } finally {
                if (null != br) {
                    try {
                        br.close();
                    } catch (IOException e) {
                    }
                }
            }

            return new MyCpuStatInfo(null);
        }

        /**
         * The fields come from split indexes 13 to 16, the 14th to 17th space-separated items of
         * the line.
         */
        private MyCpuStatInfo(String rawStatString) {
            final String[] rawStatStringItems = CpuStatInfoHelper.buildRawCpuStatItems(
                    rawStatString, MIN_CPU_STAT_ITEM_NUM, INVALID_RAW_CPU_STAT_ITEMS);

            this.utime = CpuStatInfoHelper.buildCpuStatItem(rawStatStringItems[UTIME_START_INDEX]);
            this.stime = CpuStatInfoHelper.buildCpuStatItem(rawStatStringItems[STIME_START_INDEX]);
            this.cutime = CpuStatInfoHelper.buildCpuStatItem(rawStatStringItems[CUTIME_START_INDEX]);
            this.cstime = CpuStatInfoHelper.buildCpuStatItem(rawStatStringItems[CSTIME_START_INDEX]);
        }

        /**
         * Sum of utime and stime only, leaving out the children's times that getCpuTotal adds.
         */
        public long getCurrentThreadCpuTotal() {
            return (utime + stime);
        }

        /**
         * Includes children's times; getMyCpuUsageRate uses its change as the numerator.
         */
        public long getCpuTotal() {
            return (utime + stime + cutime + cstime);
        }

        /**
         * 17 items cover indexes 0 through 16, the last being cstime.
         */
        private static final int MIN_CPU_STAT_ITEM_NUM = 17;

        private static final String[] INVALID_RAW_CPU_STAT_ITEMS = new String[MIN_CPU_STAT_ITEM_NUM];

        private static final int UTIME_START_INDEX = 13;
        private static final int STIME_START_INDEX = UTIME_START_INDEX + 1;
        private static final int CUTIME_START_INDEX = UTIME_START_INDEX + 2;
        private static final int CSTIME_START_INDEX = UTIME_START_INDEX + 3;
    }

    private static class CpuStatInfoHelper {
        /**
         * Splits on one space and returns the caller's placeholder array when the line is null or
         * has fewer than minItemNum items. Every placeholder is exactly minItemNum long, so the
         * index reads in both constructors stay in range.
         */
        public static String[] buildRawCpuStatItems(String rawCpuStatString, int minItemNum,
                                                    String[] invalidRawCpuStatItems) {
            if (null == rawCpuStatString) {
                return invalidRawCpuStatItems;
            }

            // Consecutive spaces yield empty items rather than being merged, which is why the
            // index positions count them.
            final String[] rawItems = rawCpuStatString.split(CPU_STAT_ITEM_SPLITTER);
            if (minItemNum > rawItems.length) {
                return invalidRawCpuStatItems;
            }

            return rawItems;
        }

        /**
         * Turns one item into a long, giving -1 for null, empty or non-numeric text, so one bad
         * item does not fail the whole snapshot.
         */
        public static long buildCpuStatItem(String rawStatStringItem) {
            if (null == rawStatStringItem) {
                return -1L;
            }

            long ret = -1L;
            try {
                ret = Long.parseLong(rawStatStringItem);
            } catch (Exception ignore) {
            }
            return ret;
        }

        private static final String CPU_STAT_ITEM_SPLITTER = " ";
    }

}
