/*
 * Fans activity events out to a list of ILifeCycle monitors. initialize hooks the application's
 * activity callbacks and filters them to the one activity given. The exec methods are called
 * directly for create, new intent, activity result and permission results. Monitors are called in
 * the order they were added, and the intent-bearing events then reach the monitors that also
 * implement IWakeup.
 */
package com.fenvitix.core.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.fenvitix.core.interfaces.ILifeCycle;
import com.fenvitix.core.interfaces.IWakeup;
import com.fenvitix.foundation.INTLLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Hands the game activity's lifecycle to every monitor. Start, resume, pause, stop, destroy and
 * save-state come from the application's callbacks for that activity; the rest from INTLSDK.
 */
public class LifeCycleManager {
    /**
     * Copy-on-write, so a monitor added during a dispatch doesn't break the loop; that dispatch
     * goes on over the list as it stood when it began.
     */
    private final List<ILifeCycle> mMonitors = new CopyOnWriteArrayList<>();

    public void addActivityLifeMonitor(ILifeCycle monitor) {
        mMonitors.add(monitor);
    }

    /**
     * Monitors added after this still get events, since each dispatch reads the list at that
     * moment; every call registers one more set of callbacks.
     */
    public void initialize(final Activity activity) {
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Create is not forwarded from here; monitors get it from execOnCreate.
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
                // An identity check, so other activities of the application are ignored.
                if (a == activity) {
                    each(monitor -> monitor.onStart());
                }
            }

            @Override
            public void onActivityResumed(Activity a) {
                if (a == activity) {
                    each(monitor -> monitor.onResume());
                }
            }

            @Override
            public void onActivityPaused(Activity a) {
                if (a == activity) {
                    each(monitor -> monitor.onPause());
                }
            }

            @Override
            public void onActivityStopped(Activity a) {
                if (a == activity) {
                    each(monitor -> monitor.onStop());
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                if (a == activity) {
                    each(monitor -> monitor.onSaveInstanceState(outState));
                }
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    each(monitor -> monitor.onDestroy());
                }
            }
        });
        INTLLog.i("LifeCycleManager initialized with " + mMonitors.size() + " monitors");
    }

    public void execOnCreate(Intent intent) {
        // Every monitor gets onCreate with a null bundle before any IWakeup monitor sees the
        // intent.
        each(monitor -> monitor.onCreate(null));
        notifyReceiveIntent(intent);
    }

    public void execOnNewIntent(Intent intent) {
        // Same order as create: all onNewIntent calls run first, then the IWakeup monitors get the
        // intent.
        each(monitor -> monitor.onNewIntent(intent));
        notifyReceiveIntent(intent);
    }

    public void execOnActivityResult(int requestCode, int resultCode, Intent data) {
        each(monitor -> monitor.onActivityResult(requestCode, resultCode, data));
    }

    public void execOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        each(monitor -> monitor.onRequestPermissionsResult(requestCode, permissions, grantResults));
    }

    private void each(Consumer<ILifeCycle> event) {
        for (ILifeCycle monitor : mMonitors) {
            event.accept(monitor);
        }
    }

    private void notifyReceiveIntent(Intent intent) {
        for (ILifeCycle monitor : mMonitors) {
            // A monitor gets the intent only if it is both an ILifeCycle and an IWakeup.
            if (monitor instanceof IWakeup) {
                ((IWakeup) monitor).notifyReceiveIntent(intent);
            }
        }
    }
}
