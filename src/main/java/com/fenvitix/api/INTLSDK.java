/*
 * Boots the SDK from the host Activity and then relays that Activity's lifecycle events into a
 * shared lifecycle manager. initialize caches the Activity and loads the native library. It reads
 * config flags and, on its first call only, builds the manager, registers the built-in,
 * config-listed and optional scheme monitors, and hands onCreate to a worker thread.
 * onActivityResult, onNewIntent and onRequestPermissionsResult do nothing until initialize has
 * created the manager, so initialize must run first. The nested classes only re-export the feature
 * APIs under this class's name.
 */
package com.fenvitix.api;

import android.app.Activity;
import android.content.Intent;

import com.fenvitix.SchemeLifeCycleObserver;
import com.fenvitix.api.analytics.INTLAnalytics;
import com.fenvitix.api.auth.INTLAuth;
import com.fenvitix.api.compliance.INTLCompliance;
import com.fenvitix.api.config.INTLConfig;
import com.fenvitix.api.deeplink.INTLDeepLink;
import com.fenvitix.api.dir.INTLDir;
import com.fenvitix.api.friend.INTLFriend;
import com.fenvitix.api.group.INTLGroup;
import com.fenvitix.api.lbs.INTLLBS;
import com.fenvitix.api.notice.INTLNotice;
import com.fenvitix.api.permission.INTLPermission;
import com.fenvitix.api.push.INTLPush;
import com.fenvitix.api.tool.INTLTools;
import com.fenvitix.api.webview.INTLWebView;
import com.fenvitix.core.cutout.DisplayCutoutManager;
import com.fenvitix.core.device_info.DeviceInfoHolder;
import com.fenvitix.core.dns.NetworkLifeCycleCallback;
import com.fenvitix.core.interfaces.ILifeCycle;
import com.fenvitix.core.lifecycle.LifeCycleManager;
import com.fenvitix.core.lifecycle.LifeCycleNative;
import com.fenvitix.core.push.LocalNotificationManager;
import com.fenvitix.foundation.INTLLog;
import com.fenvitix.foundation.NDKHelper;
import com.fenvitix.foundation.Singleton;
import com.fenvitix.tools.INTLModules;

public class INTLSDK {
    /**
     * Base name given to System.loadLibrary, which maps it to the platform file name, e.g.
     * libINTLOneSo.so on Android.
     */
    private static String SO_NAME = "INTLOneSo";
    /**
     * Set by preLifeCycleMonitor after walking its list; while true, later calls skip registering
     * the listed observers again.
     */
    private static boolean mIsPreRegisterLoaded = false;
    /**
     * Created once in initialize. Its null state is what turns the forwarding methods into no-ops
     * and keeps a second initialize from registering monitors twice. It is volatile because the
     * worker thread that runs execOnCreate reads it too.
     */
    private static volatile LifeCycleManager mLifeCycleManager;

    public static class Auth extends INTLAuth {
    }

    public static class Analytics extends INTLAnalytics {
    }

    public static class Config extends INTLConfig {
    }

    public static class Deeplink extends INTLDeepLink {
    }

    public static class Dir extends INTLDir {
    }

    public static class Compilance extends INTLCompliance {
    }

    public static class Notice extends INTLNotice {
    }

    public static class Friend extends INTLFriend {
    }

    public static class Group extends INTLGroup {
    }

    public static class LBS extends INTLLBS {
    }

    public static class Permissin extends INTLPermission {
    }

    public static class Push extends INTLPush {
    }

    public static class Tools extends INTLTools {
    }

    public static class WebView extends INTLWebView {
    }

    public static boolean initialize(Activity act) {
        // The Activity is cached and shared with the native helper and logger first; the intent
        // read further down comes from this cached Activity.
        mActivityCached = act;
        NDKHelper.setActivity(act);
        INTLLog.setActivity(act);

        //核心信息
        try {
            // Exception and LinkageError are caught, the latter covering UnsatisfiedLinkError when
            // the library is missing. A failed load is only logged, setSoLoadedFlag(true) is
            // skipped, and initialize carries on.
            System.loadLibrary(SO_NAME);
            NDKHelper.setSoLoadedFlag(true);
            INTLLog.i(SO_NAME + ".so library is loaded");
        } catch (Exception | LinkageError e) {
            INTLLog.e(SO_NAME + ".so loading failed.");
        }
        INTLConfig.setProjectID(act.getPackageName());
        DeviceInfoHolder.GetInstance().Initialize(act);

        //刘海屏信息
        mDisplayCutout = Singleton.getSingleton(DisplayCutoutManager.class);
        mDisplayCutout.initialize(act);


        // Local notifications start only when the config enables them; false is passed as the
        // default for this key.
        final boolean localNotificationEnabled = INTLConfig.getConfig(LABEL_ANDROID_LOCAL_NOTIFICATION_ENABLE, false);
        INTLLog.i("localNotificationEnabled = " + localNotificationEnabled);
        if (localNotificationEnabled) {
            Singleton.getSingleton(LocalNotificationManager.class).initialize(act);
        }

        // instance of life cycle manager
        if (mLifeCycleManager == null) {
            mLifeCycleManager = Singleton.getSingleton(LifeCycleManager.class);
            //添加内部回调
            LifeCycleNative lifeCycle = new LifeCycleNative();
            NetworkLifeCycleCallback networkLifeCycleCallback = new NetworkLifeCycleCallback();
            mLifeCycleManager.addActivityLifeMonitor(lifeCycle);
            mLifeCycleManager.addActivityLifeMonitor(networkLifeCycleCallback);

            //注册按需加载模块集合的声明周期监控，如果渠道的like类存在，则会执行其中声明的生命周期函数
            preLifeCycleMonitor(act, INTLConfig.getConfig(LABEL_LIFECYCLE, "").split(","));
            mLifeCycleManager.initialize(act);



            // 执行生命周期的 onCreate方法
            final Intent intent = mActivityCached.getIntent();
            if (intent != null) {
                intent.getExtras();
            } else {
                INTLLog.e("intent = mActivityCached.getIntent() is null");
            }

            //打开了跳转检测开关，添加了跳转检测模块
            if (INTLConfig.getConfig(LABEL_LIFECYCLE_SCHEME, false)) {
                final SchemeLifeCycleObserver schemeLifeCycleObserver = new SchemeLifeCycleObserver();
                mLifeCycleManager.addActivityLifeMonitor(schemeLifeCycleObserver);
            }

            // 提交到后台线程执行
            new Thread(new Runnable() {
                @Override
                public void run() {
                    INTLLog.i("ANR-DEBUG[async] execOnCreate START on thread=" + Thread.currentThread().getName());
                    mLifeCycleManager.execOnCreate(intent);
                }
            }, "INTL-InitWorker").start();
        }
        // True is returned on every path, including a failed native library load.
        return true;
    }

    public static void setActivityCur(Activity activity) {
        mActivityCur = activity;
    }

    public static Activity getActivityCur() {
        // Falls back to the Activity given to initialize while setActivityCur has not been called
        // or was given null.
        return mActivityCur != null ? mActivityCur : mActivityCached;
    }

    //
    // Implement of life cycle activity method
    //

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Events that arrive before initialize are dropped, not queued; the two methods below do
        // the same.
        if (mLifeCycleManager == null)
            return;
        mLifeCycleManager.execOnActivityResult(requestCode, resultCode, data);
    }

    public static void onNewIntent(Intent intent) {
        if (mLifeCycleManager == null)
            return;
        mLifeCycleManager.execOnNewIntent(intent);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mLifeCycleManager == null)
            return;
        mLifeCycleManager.execOnRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //=========================================================================//
    // PRIVATE                                                                 //
    //=========================================================================//

    private static synchronized void preLifeCycleMonitor(Activity act, String[] preRegisterModules) {
        // Synchronized on the class, so concurrent callers walk the list one at a time; it also
        // re-caches the Activity.
        mActivityCached = act;
        if (!mIsPreRegisterLoaded && preRegisterModules != null && preRegisterModules.length > 0) {
            for (String name : preRegisterModules) {
                try {
                    // Each name is put between a fixed package and suffix, e.g. Push becomes
                    // com.fenvitix.PushLifeCycleObserver. A null lookup result is logged and
                    // skipped, and the loop moves on to the next name.
                    String clsName = String.format("com.fenvitix.%sLifeCycleObserver", name);
                    ILifeCycle lifeCycle = INTLModules.getInstance().getChannelInstance(ILifeCycle.class, clsName);
                    if (lifeCycle != null)
                        mLifeCycleManager.addActivityLifeMonitor(lifeCycle);
                    else {
                        INTLLog.e("'" + clsName + "' hook lifecycle error, make sure there is such class !!!");
                    }

                    // The flag reflects only the last entry: it is set after each entry and
                    // cleared when an entry throws. A throw on the final entry therefore lets a
                    // later call walk the whole list again.
                    mIsPreRegisterLoaded = true;
                } catch (Exception ex) {
                    mIsPreRegisterLoaded = false;
                }
            }
        }
    }

    public static Activity getActivity() {
        // Returns the Activity last passed to initialize, unlike getActivityCur, which prefers the
        // one set by setActivityCur.
        return mActivityCached;
    }

    /**
     * Volatile so a new value is visible to threads that call getActivity or getActivityCur.
     */
    private static volatile Activity mActivityCached;
    private static Activity mActivityCur;

    private static DisplayCutoutManager mDisplayCutout;

    /**
     * Config keys read in initialize; the spelling must match the keys in the SDK configuration.
     */
    private static final String LABEL_LIFECYCLE = "LIFECYCLE";
    private static final String LABEL_LIFECYCLE_SCHEME = "LIFECYCLE_SCHEME_ENABEL";
    private static final String LABEL_ANDROID_LOCAL_NOTIFICATION_ENABLE = "ANDROID_LOCAL_NOTIFICATION_ENABLE";
}
