/*
 * Treats every resumed activity that is not a Unity player activity as a fullscreen ad and reports
 * when it is shown and when the app is left from it. The lifecycle callbacks registered by init
 * drive everything: a resume dispatches a show event, resets the shared interaction record and
 * wraps the activity window's callback so that touch and key ACTION_UP events stamp the
 * interaction time and type. A pause unwraps the window and schedules a jump-out check
 * PAUSE_TIMEOUT_MS later, which any resume in the meantime cancels. The check classes the jump-out
 * by how recent the last interaction was. The listener receives both events on the main thread,
 * and shutdown unregisters and drops it.
 */
package com.quarilin.anr;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 广告跳出埋点监控。
 * <p>
 * 检测非 Unity Activity 的全屏广告展示和用户跳出行为。
 */
public final class AdJumpMonitor {
    private static final String TAG = "AdJumpMonitor";
    /**
     * A jump-out counts as user-triggered when the last ACTION_UP came at most this many ms before
     * the check runs. The check runs about PAUSE_TIMEOUT_MS after the pause, so an input up to
     * roughly 700 ms before the pause still counts. Example: touch up at 10000, pause at 10300 and
     * check at 10800 give a delta of 800, within 1200.
     */
    private static final long USER_INTERACTION_WINDOW_MS = 1200L;
    /**
     * Delay between a non-Unity pause and the jump-out report. A resume of any activity inside
     * this window cancels the report, so moving straight back into the app is not reported.
     */
    private static final long PAUSE_TIMEOUT_MS = 500L;
    private static final String JUMP_CAUSE_USER_CLICK_TRIGGERED = "USER_CLICK_TRIGGERED_JUMP_OUT";
    private static final String JUMP_CAUSE_AUTO = "AUTO_JUMP_OUT";
    private static final String INTERACTION_TYPE_NONE = "NONE";

    /**
     * Main-looper handler on which the pending jump-out check is posted and from which it is
     * removed.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static volatile Application application;
    private static volatile AdJumpListener adJumpListener;
    /**
     * Zero means no interaction since the last reset; otherwise this is the elapsedRealtime stamp
     * of the last ACTION_UP.
     */
    private static volatile long lastUserInteractionAtMs;
    private static volatile String lastUserInteractionType = INTERACTION_TYPE_NONE;
    /**
     * At most one jump-out check is pending, because each new pause cancels the previous one
     * before posting its own.
     */
    private static volatile Runnable pauseTimeoutRunnable;

    private AdJumpMonitor() {
    }

    public static synchronized void init(Application application) {
        init(application, null);
    }

    /**
     * A null application is ignored. Once an application is set, later calls return without
     * changing the listener until shutdown clears it. A failure to register the callbacks is
     * swallowed, but the application stays set, so later init calls still return early.
     */
    public static synchronized void init(Application application, AdJumpListener listener) {
        if (application == null || AdJumpMonitor.application != null) {
            return;
        }

        AdJumpMonitor.adJumpListener = listener;
        AdJumpMonitor.application = application;

        try {
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        } catch (Throwable ignored) {
        }
    }

    public static synchronized void shutdown() {
        // Removes any pending jump-out check so it cannot report after shutdown.
        cancelPauseTimeout();
        Application app = application;
        if (app != null) {
            try {
                app.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            } catch (Throwable ignored) {
            }
        }
        adJumpListener = null;
        application = null;
    }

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
                    // Any resume, Unity or not, cancels the check from the previous pause. Only a
                    // pause that is not followed by a resume within PAUSE_TIMEOUT_MS becomes a
                    // jump-out.
                    cancelPauseTimeout();
                    if (!isUnityPlayerActivity(activity)) {
                        // Clears the record so that this ad's later jump-out cause depends only on
                        // input received while it was shown.
                        resetLastUserInteraction();

                        String ac = activity.getClass().getName();
                        Log.d(TAG, "Fullscreen ad shown: " + ac);
                        dispatchAdShowEvent(ac);

                        // 安装全屏广告触摸检测
                        Window window = activity.getWindow();
                        // This prevents wrapping an already installed wrapper, which would forward
                        // every event twice. One paused in this same message is made active again.
                        Window.Callback cb = window.getCallback();
                        if (cb instanceof TouchMonitorWindowCallback) {
                            ((TouchMonitorWindowCallback) cb).isActive = true;
                        } else {
                            // The constructor installs the wrapper as the window's callback and
                            // keeps the previous callback to forward to, so no reference is needed
                            // here.
                            new TouchMonitorWindowCallback(window);
                        }
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    if (!isUnityPlayerActivity(activity)) {
                        // 移除全屏广告触摸检测
                        Window window = activity.getWindow();
                        Window.Callback cb = window.getCallback();
                        // Unwraps only when the wrapper is still the window's current callback; if
                        // something else has replaced it, nothing is done here.
                        if (cb instanceof TouchMonitorWindowCallback) {
                            ((TouchMonitorWindowCallback) cb).cleanup();
                        }

                        // The new runnable holds the paused activity until it runs or is removed.
                        cancelPauseTimeout();
                        pauseTimeoutRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // Cause and delta are read before the reset below. Resetting first
                                // would always yield AUTO_JUMP_OUT with a delta of -1.
                                String cause = resolveJumpCause();
                                long deltaMs = resolveLastInteractionDeltaMs();
                                String ac = activity.getClass().getName();
                                String interactionType = lastUserInteractionType;
                                Log.d(TAG, "Fullscreen ad jump out: activity=" + ac + ", cause=" + cause
                                        + ", deltaMs=" + deltaMs
                                        + ", interactionType=" + interactionType);
                                dispatchAdJumpOutEvent(ac, cause, interactionType, deltaMs);
                                // Starts the next ad's record at NONE.
                                resetLastUserInteraction();
                            }
                        };
                        mainHandler.postDelayed(pauseTimeoutRunnable, PAUSE_TIMEOUT_MS);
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

    /**
     * Walks the superclass chain comparing class names, so subclasses of the Unity player activity
     * match too and the Unity classes need not be on the classpath. The walk ends when
     * getSuperclass returns null past Object.
     */
    public static boolean isUnityPlayerActivity(Activity activity) {
        Class<?> cur = activity.getClass();
        while (cur != null) {
            if ("com.unity3d.player.UnityPlayerActivity".equals(cur.getName())) {
                return true;
            }
            cur = cur.getSuperclass();
        }
        return false;
    }

    /**
     * Reads the volatile field once, so the runnable that is checked for null is the same one that
     * gets removed.
     */
    private static void cancelPauseTimeout() {
        Runnable r = pauseTimeoutRunnable;
        if (r != null) {
            mainHandler.removeCallbacks(r);
            pauseTimeoutRunnable = null;
        }
    }

    private static void resetLastUserInteraction() {
        lastUserInteractionAtMs = 0L;
        lastUserInteractionType = INTERACTION_TYPE_NONE;
    }

    private static void markUserInteraction(String interactionType) {
        lastUserInteractionAtMs = SystemClock.elapsedRealtime();
        lastUserInteractionType = interactionType;
    }

    /**
     * Returns -1 when no interaction is recorded. Otherwise it returns the ms since the
     * interaction on the elapsedRealtime clock, which keeps counting through deep sleep and
     * ignores wall-clock changes.
     */
    private static long resolveLastInteractionDeltaMs() {
        long lastMs = lastUserInteractionAtMs;
        if (lastMs <= 0L) {
            return -1L;
        }
        return SystemClock.elapsedRealtime() - lastMs;
    }

    /**
     * A delta of -1 fails the lower bound, so a jump-out with no recorded interaction is always
     * AUTO_JUMP_OUT. Deltas from 0 to 1200 inclusive are user-triggered.
     */
    private static String resolveJumpCause() {
        long deltaMs = resolveLastInteractionDeltaMs();
        if (deltaMs >= 0 && deltaMs <= USER_INTERACTION_WINDOW_MS) {
            return JUMP_CAUSE_USER_CLICK_TRIGGERED;
        }
        return JUMP_CAUSE_AUTO;
    }

    // ======================== 全屏广告触摸检测 (Window.Callback) ========================

    private static class TouchMonitorWindowCallback implements Window.Callback {
        /**
         * Used only to install and restore window callbacks on the main thread.
         */
        private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

        /**
         * Held weakly, so the wrapper does not itself keep the window reachable; cleared once a
         * restore runs.
         */
        private final WeakReference<Window> windowRef;
        /**
         * The callback the window had when this wrapper was built. Every Window.Callback method
         * forwards to it and returns false or null once it is gone.
         */
        private volatile Window.Callback originalCallback;
        /**
         * Cleared by cleanup and set again by onActivityResumed while the same wrapper is still
         * installed; pending install and restore tasks check it when they run.
         */
        private volatile boolean isActive;

        TouchMonitorWindowCallback(Window window) {
            this.windowRef = new WeakReference<Window>(window);
            this.originalCallback = window.getCallback();
            this.isActive = true;
            // Installs at once on the main thread. From any other thread it posts the install and
            // skips it if cleanup ran in the meantime.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                window.setCallback(this);
            } else {
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isActive) {
                            window.setCallback(TouchMonitorWindowCallback.this);
                        }
                    }
                });
            }
        }

        /**
         * Only the first call while active has an effect, and the restore is deferred to the main
         * thread.
         */
        void cleanup() {
            if (!isActive) return;
            isActive = false;
            // If the window has already been collected, there is nothing to restore.
            final Window window = windowRef.get();
            if (window == null) return;
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    // Made active again by a resume before this ran: it stays.
                    if (isActive) return;
                    Window.Callback cb = window.getCallback();
                    // Restores the original only while this wrapper is still on top, because
                    // restoring under another wrapper would also remove that wrapper.
                    if (cb == TouchMonitorWindowCallback.this) {
                        window.setCallback(originalCallback);
                        originalCallback = null;
                    }
                    windowRef.clear();
                }
            });
        }

        @Override
        public boolean dispatchTouchEvent(android.view.MotionEvent event) {
            if (event != null) {
                Log.d(TAG, "Fullscreen ad touched: " + event.getAction());
                // Every action is logged, but only lifting a finger counts as an interaction, so a
                // press still held at pause time records nothing.
                if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
                    markUserInteraction("TOUCH_UP");
                }
            }
            Window.Callback cb = originalCallback;
            // With no original callback, the touch is reported as not consumed.
            return cb != null && cb.dispatchTouchEvent(event);
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            if (event != null) {
                Log.d(TAG, "Fullscreen ad key event: " + event.getAction());
                // Key releases stamp KEY_UP the same way, and the event is forwarded whether or
                // not it counted.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    markUserInteraction("KEY_UP");
                }
            }
            Window.Callback cb = originalCallback;
            return cb != null && cb.dispatchKeyEvent(event);
        }

        /**
         * The methods from here on only forward to the original callback, returning false or null
         * when it is absent.
         */
        @Override public boolean dispatchKeyShortcutEvent(KeyEvent event) {
            Window.Callback cb = originalCallback; return cb != null && cb.dispatchKeyShortcutEvent(event);
        }
        @Override public boolean dispatchTrackballEvent(android.view.MotionEvent event) {
            Window.Callback cb = originalCallback; return cb != null && cb.dispatchTrackballEvent(event);
        }
        @Override public boolean dispatchGenericMotionEvent(android.view.MotionEvent event) {
            Window.Callback cb = originalCallback; return cb != null && cb.dispatchGenericMotionEvent(event);
        }
        @Override public boolean dispatchPopulateAccessibilityEvent(android.view.accessibility.AccessibilityEvent event) {
            Window.Callback cb = originalCallback; return cb != null && cb.dispatchPopulateAccessibilityEvent(event);
        }
        @Override public android.view.View onCreatePanelView(int featureId) {
            Window.Callback cb = originalCallback; return cb != null ? cb.onCreatePanelView(featureId) : null;
        }
        @Override public boolean onCreatePanelMenu(int featureId, android.view.Menu menu) {
            Window.Callback cb = originalCallback; return cb != null && cb.onCreatePanelMenu(featureId, menu);
        }
        @Override public boolean onPreparePanel(int featureId, android.view.View view, android.view.Menu menu) {
            Window.Callback cb = originalCallback; return cb != null && cb.onPreparePanel(featureId, view, menu);
        }
        @Override public boolean onMenuOpened(int featureId, android.view.Menu menu) {
            Window.Callback cb = originalCallback; return cb != null && cb.onMenuOpened(featureId, menu);
        }
        @Override public boolean onMenuItemSelected(int featureId, android.view.MenuItem item) {
            Window.Callback cb = originalCallback; return cb != null && cb.onMenuItemSelected(featureId, item);
        }
        @Override public void onWindowAttributesChanged(android.view.WindowManager.LayoutParams attrs) {
            Window.Callback cb = originalCallback; if (cb != null) cb.onWindowAttributesChanged(attrs);
        }
        @Override public void onContentChanged() {
            Window.Callback cb = originalCallback; if (cb != null) cb.onContentChanged();
        }
        @Override public void onWindowFocusChanged(boolean hasFocus) {
            Window.Callback cb = originalCallback; if (cb != null) cb.onWindowFocusChanged(hasFocus);
        }
        @Override public void onAttachedToWindow() {
            Window.Callback cb = originalCallback; if (cb != null) cb.onAttachedToWindow();
        }
        @Override public void onDetachedFromWindow() {
            Window.Callback cb = originalCallback; if (cb != null) cb.onDetachedFromWindow();
        }
        @Override public void onPanelClosed(int featureId, android.view.Menu menu) {
            Window.Callback cb = originalCallback; if (cb != null) cb.onPanelClosed(featureId, menu);
        }
        @Override public boolean onSearchRequested() {
            Window.Callback cb = originalCallback; return cb != null && cb.onSearchRequested();
        }
        @Override public boolean onSearchRequested(android.view.SearchEvent searchEvent) {
            Window.Callback cb = originalCallback; return cb != null && cb.onSearchRequested(searchEvent);
        }
        @Override public android.view.ActionMode onWindowStartingActionMode(android.view.ActionMode.Callback callback) {
            Window.Callback cb = originalCallback; return cb != null ? cb.onWindowStartingActionMode(callback) : null;
        }
        @Override public android.view.ActionMode onWindowStartingActionMode(android.view.ActionMode.Callback callback, int type) {
            Window.Callback cb = originalCallback; return cb != null ? cb.onWindowStartingActionMode(callback, type) : null;
        }
        @Override public void onActionModeStarted(android.view.ActionMode mode) {
            Window.Callback cb = originalCallback; if (cb != null) cb.onActionModeStarted(mode);
        }
        @Override public void onActionModeFinished(android.view.ActionMode mode) {
            Window.Callback cb = originalCallback; if (cb != null) cb.onActionModeFinished(mode);
        }

        @Override public void onProvideKeyboardShortcuts(List<android.view.KeyboardShortcutGroup> list, android.view.Menu menu, int deviceId) {
            Window.Callback cb = originalCallback;
            // Forwards only on Android N and later; with no original callback it falls back to the
            // interface default.
            if (cb != null) { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) cb.onProvideKeyboardShortcuts(list, menu, deviceId); }
            else Window.Callback.super.onProvideKeyboardShortcuts(list, menu, deviceId);
        }
        @Override public void onPointerCaptureChanged(boolean hasCapture) {
            Window.Callback cb = originalCallback;
            // Same pattern for pointer capture, on Android O and later.
            if (cb != null) { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) cb.onPointerCaptureChanged(hasCapture); }
            else Window.Callback.super.onPointerCaptureChanged(hasCapture);
        }
    }

    // ======================== 回调接口 ========================

    public interface AdJumpListener {
        /**
         * Both methods are called on the main thread, from the lifecycle callbacks and from the
         * posted check. Any throwable they raise is logged and swallowed.
         */
        void onAdShow(AdShowEvent event);
        void onAdJumpOut(AdJumpEvent event);
    }

    public static final class AdShowEvent {
        public final String activityClassName;

        public AdShowEvent(String activityClassName) {
            this.activityClassName = activityClassName;
        }
    }

    public static final class AdJumpEvent {
        public final String activityClassName;
        public final String cause;
        public final String interactionType;
        /**
         * -1 when no ACTION_UP was recorded since the ad was shown; otherwise the ms between that
         * input and the check.
         */
        public final long interactionDeltaMs;
        /**
         * elapsedRealtime at dispatch, about PAUSE_TIMEOUT_MS after the pause.
         */
        public final long timestampElapsedMs;

        public AdJumpEvent(String activityClassName, String cause, String interactionType,
                           long interactionDeltaMs, long timestampElapsedMs) {
            this.activityClassName = activityClassName;
            this.cause = cause;
            this.interactionType = interactionType;
            this.interactionDeltaMs = interactionDeltaMs;
            this.timestampElapsedMs = timestampElapsedMs;
        }
    }

    /**
     * Reads the volatile listener once, so a concurrent shutdown cannot null it between the check
     * and the call.
     */
    private static void dispatchAdShowEvent(String activityClassName) {
        AdJumpListener listener = adJumpListener;
        if (listener == null) return;
        try {
            listener.onAdShow(new AdShowEvent(activityClassName));
        } catch (Throwable t) {
            Log.w(TAG, "AdJumpListener.onAdShow failed", t);
        }
    }

    /**
     * Uses the same single read and catch-all as show events, so a failing listener cannot break
     * the posted check.
     */
    private static void dispatchAdJumpOutEvent(String activityClassName, String cause,
                                               String interactionType, long interactionDeltaMs) {
        AdJumpListener listener = adJumpListener;
        if (listener == null) return;
        try {
            listener.onAdJumpOut(new AdJumpEvent(
                    activityClassName, cause, interactionType,
                    interactionDeltaMs, SystemClock.elapsedRealtime()));
        } catch (Throwable t) {
            Log.w(TAG, "AdJumpListener.onAdJumpOut failed", t);
        }
    }
}
