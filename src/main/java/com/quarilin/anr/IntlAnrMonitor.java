/*
 * Detects a main thread that has stopped processing messages while the app is in the foreground,
 * and calls the listener from a background thread. A heartbeat runnable reposts itself on the main
 * looper every heartbeatMs, stamping lastBeatElapsedRealtime and clearing reportedForCurrentStall.
 * A daemon watchdog thread wakes every 500 ms and, while monitoring is on and the stamp is older
 * than timeoutMs, reports at most once per stall and no more often than minIntervalMs. Monitoring
 * follows a count of resumed activities kept by the lifecycle callbacks, and
 * notifyAppEnteredForeground can switch it on once per init cycle.
 */
package com.quarilin.anr;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * ANR 卡顿监控。
 * <p>
 * 通过心跳 + Watchdog 检测主线程阻塞。
 * 只在前台活跃时监控，与跳出埋点完全独立。
 */
public final class IntlAnrMonitor {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static volatile Application application;
    private static volatile AnrListener anrListener;
    private static volatile Thread watchdogThread;

    private static volatile long lastBeatElapsedRealtime;
    private static volatile long lastNativeCallbackElapsedRealtime;

    private static final AtomicBoolean reportedForCurrentStall = new AtomicBoolean(false);
    private static final AtomicInteger resumedActivityCount = new AtomicInteger(0);
    private static final AtomicBoolean monitoring = new AtomicBoolean(false);
    private static final AtomicBoolean watchdogRunning = new AtomicBoolean(false);
    private static final AtomicBoolean forcedForegroundNotified = new AtomicBoolean(false);

    /**
     * Defaults used until init replaces them with clamped values.
     */
    private static long heartbeatMs = 800L;
    private static long timeoutMs = 12000L;
    private static long minIntervalMs = 30000L;

    private IntlAnrMonitor() {
    }

    public static synchronized void init(Application application,
                                         long heartbeatIntervalMs,
                                         long anrTimeoutMs,
                                         long minDispatchIntervalMs,
                                         AnrListener listener) {
        // A null application or listener leaves the monitor untouched.
        if (application == null || listener == null) {
            return;
        }

        // Example: init(app, 50, 1000, 0, l) runs with 200, 3000 and 1000 ms.
        heartbeatMs = Math.max(200L, heartbeatIntervalMs);
        timeoutMs = Math.max(3000L, anrTimeoutMs);
        minIntervalMs = Math.max(1000L, minDispatchIntervalMs);
        anrListener = listener;

        // Timings and listener are replaced on every call, but the callbacks are registered only
        // once per init cycle.
        if (IntlAnrMonitor.application != null) {
            return;
        }

        IntlAnrMonitor.application = application;
        try {
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Only the first call after startup or shutdown has an effect. The check runs on the main
     * thread, like the lifecycle callbacks, and starts monitoring only when no activity is
     * resumed, counting as one resumed activity.
     */
    public static void notifyAppEnteredForeground() {
        if (!forcedForegroundNotified.compareAndSet(false, true)) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (resumedActivityCount.get() <= 0) {
                    resumedActivityCount.set(1);
                    startForegroundMonitoring();
                }
            }
        });
    }

    public static synchronized void shutdown() {
        // Stopping is posted so that the count and heartbeat change on the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                stopForegroundMonitoring();
                resumedActivityCount.set(0);
            }
        });

        Application app = application;
        if (app != null) {
            try {
                app.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            } catch (Throwable ignored) {
            }
        }

        application = null;
        anrListener = null;
        // Lets notifyAppEnteredForeground fire again after the next init.
        forcedForegroundNotified.set(false);
        // Blocks the caller for up to 500 ms while the watchdog exits.
        stopWatchdogThread();
    }

    public interface AnrListener {
        void onAnr();
    }

    // ======================== Activity 生命周期（ANR 监控相关） ========================

    private static final Application.ActivityLifecycleCallbacks lifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // Only the change from 0 to 1 starts monitoring; further resumes just add to
                    // the count.
                    if (resumedActivityCount.incrementAndGet() == 1) {
                        startForegroundMonitoring();
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    // Clamping at zero keeps a pause without a matching resume, such as one for an
                    // activity resumed before registration, from leaving the count negative.
                    // Between one activity pausing and the next resuming, the count reaches zero,
                    // so monitoring stops and then restarts with a fresh beat.
                    if (resumedActivityCount.decrementAndGet() <= 0) {
                        resumedActivityCount.set(0);
                        stopForegroundMonitoring();
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            };

    // ======================== ANR 卡顿检测 ========================

    private static final Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            // A beat that runs shows that the main thread is processing messages again, so it also
            // re-arms reporting for the next stall.
            lastBeatElapsedRealtime = SystemClock.elapsedRealtime();
            reportedForCurrentStall.set(false);
            // Once monitoring is off, the chain ends at this beat.
            if (monitoring.get()) {
                mainHandler.postDelayed(this, heartbeatMs);
            }
        }
    };

    private static void startForegroundMonitoring() {
        // compareAndSet keeps a second start from creating a second heartbeat chain.
        if (!monitoring.compareAndSet(false, true)) {
            return;
        }

        // Stamping now keeps the watchdog from timing a stall from the last beat before monitoring
        // stopped.
        lastBeatElapsedRealtime = SystemClock.elapsedRealtime();
        reportedForCurrentStall.set(false);
        // Drops a beat still queued from an earlier run, so only one chain is active.
        mainHandler.removeCallbacks(heartbeatRunnable);
        mainHandler.post(heartbeatRunnable);
        startWatchdogIfNeeded();
    }

    private static void stopForegroundMonitoring() {
        // The watchdog keeps running but skips its checks while this is false.
        monitoring.set(false);
        mainHandler.removeCallbacks(heartbeatRunnable);
    }

    private static void startWatchdogIfNeeded() {
        if (!watchdogRunning.compareAndSet(false, true)) {
            return;
        }

        watchdogThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Example with timeoutMs 12000: a last beat at 100000 and now at 112600 give
                // 12600, which is a stall. The last report time starts at 0, so the first report
                // needs elapsedRealtime to have reached minIntervalMs.
                while (watchdogRunning.get()) {
                    try {
                        Thread.sleep(500L);
                    } catch (InterruptedException e) {
                        // An interrupt from stopWatchdogThread ends the thread even mid-sleep.
                        return;
                    }

                    if (!monitoring.get()) {
                        continue;
                    }

                    long now = SystemClock.elapsedRealtime();
                    if (now - lastBeatElapsedRealtime <= timeoutMs) {
                        continue;
                    }
                    if (now - lastNativeCallbackElapsedRealtime < minIntervalMs) {
                        continue;
                    }
                    // Allows one report per stall; the flag stays set until a heartbeat runs
                    // again.
                    if (reportedForCurrentStall.compareAndSet(false, true)) {
                        lastNativeCallbackElapsedRealtime = now;
                        AnrListener listener = anrListener;
                        if (listener != null) {
                            try {
                                // Runs on the watchdog thread; throwables from the listener are
                                // swallowed so the loop keeps going.
                                listener.onAnr();
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                }
            }
        }, "IntlAnrWatchdog");
        // Daemon, so this thread alone does not keep the process alive.
        watchdogThread.setDaemon(true);
        watchdogThread.start();
    }

    private static void stopWatchdogThread() {
        // Clearing the flag before interrupting ends the loop either at its condition or at the
        // next sleep.
        watchdogRunning.set(false);
        Thread t = watchdogThread;
        watchdogThread = null;
        if (t != null) {
            t.interrupt();
            try {
                t.join(500L);
            } catch (InterruptedException ignored) {
            }
        }
    }
}
