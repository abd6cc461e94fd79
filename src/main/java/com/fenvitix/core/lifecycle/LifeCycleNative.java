/*
 * Logs each activity event, and only onCreate acts. It reads the comma-separated channel list from
 * config and asks INTLModules for each channel's analytics plug-in, which runs its init() the
 * first time it is made. Later onCreate calls find the plug-ins cached, so init() is not run
 * again.
 */
package com.fenvitix.core.lifecycle;

import android.content.Intent;
import android.os.Bundle;

import com.fenvitix.api.config.INTLConfig;
import com.fenvitix.core.analytics.AnalyticsInterface;
import com.fenvitix.core.interfaces.ILifeCycle;
import com.fenvitix.foundation.INTLLog;
import com.fenvitix.tools.INTLModules;

/**
 * The native core's side of the lifecycle. The core is not here, so each event is logged; on
 * create it starts the analytics channels that ANALYTICS_START_CHANNELS names, as the core does.
 */
public class LifeCycleNative implements ILifeCycle {
    private static final String LABEL_ANALYTICS_START_CHANNELS = "ANALYTICS_START_CHANNELS";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        INTLLog.i("LifeCycleNative onCreate");
        // For "AppsFlyer,,Demo " the pieces are "AppsFlyer", "" and "Demo ". The empty piece is
        // skipped, and the others, trimmed, become com.fenvitix.analytics.AppsFlyerAnalytics and
        // com.fenvitix.analytics.DemoAnalytics. The default "" splits into one empty piece, so
        // nothing starts.
        for (String channel : INTLConfig.getConfig(LABEL_ANALYTICS_START_CHANNELS, "").split(",")) {
            if (!channel.trim().isEmpty()) {
                // The returned instance isn't kept here; a missing or wrong class only logs and
                // yields null.
                INTLModules.getInstance().getChannelInstance(AnalyticsInterface.class,
                        String.format("com.fenvitix.analytics.%sAnalytics", channel.trim()));
            }
        }
    }

    @Override
    public void onStart() {
        INTLLog.i("LifeCycleNative onStart");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        INTLLog.i("LifeCycleNative onActivityResult requestCode=" + requestCode + ", resultCode=" + resultCode);
    }

    @Override
    public void onNewIntent(Intent intent) {
        INTLLog.i("LifeCycleNative onNewIntent " + intent);
    }

    @Override
    public void onResume() {
        INTLLog.i("LifeCycleNative onResume");
    }

    @Override
    public void onDestroy() {
        INTLLog.i("LifeCycleNative onDestroy");
    }

    @Override
    public void onStop() {
        INTLLog.i("LifeCycleNative onStop");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        INTLLog.i("LifeCycleNative onSaveInstanceState");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        INTLLog.i("LifeCycleNative onRequestPermissionsResult requestCode=" + requestCode);
    }

    @Override
    public void onPause() {
        INTLLog.i("LifeCycleNative onPause");
    }
}
