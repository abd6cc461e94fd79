/*
 * Test helpers around the game. start prepares the process the way Android would, launches
 * MainActivity, waits for the SDK's init worker and drains the main looper. waitFor polls a
 * condition between looper idles. messages, results and logged read what was written through
 * ShadowLog. setConfig edits INTLConfig's private sections by reflection.
 */
package com.fenvitix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import com.fenvitix.api.config.INTLConfig;
import com.fenvitix.unity.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Test helper: starts the game as the launcher does, reads what the game received, sets config.
 */
public class TestGame {
    /**
     * Uses the package's launch intent, so the game starts as if opened from the home screen.
     */
    public static ActivityController<MainActivity> start() {
        Context context = RuntimeEnvironment.getApplication();
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /**
     * Starts the game with that intent and waits for the SDK's start (its INTL-InitWorker).
     */
    public static ActivityController<MainActivity> start(Intent intent) {
        // Providers must exist before the activity is created, as on a device where they are
        // created at process start.
        startProcess();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // The worker is looked up by name after setup(); if it has already ended or never started,
        // nothing is waited for.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("INTL-InitWorker".equals(thread.getName())) {
                // Polled through waitFor, which idles the main looper between tries so that work
                // the worker posts there can run.
                waitFor(() -> !thread.isAlive());
            }
        }
        // A last idle runs anything the worker posted back to the main thread.
        idle();
        return controller;
    }

    /**
     * The host's part at process start, as Android does it: creates the manifest's content
     * providers (Robolectric does not), on a device without the Google ad-id service (or
     * Facebook's attribution thread waits forever).
     */
    private static void startProcess() {
        Application app = RuntimeEnvironment.getApplication();
        // Binding to this action then fails at once instead of never connecting.
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        try {
            for (ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PROVIDERS).providers) {
                // Each class is loaded by its manifest name and created with its ProviderInfo, so
                // its onCreate runs.
                Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            // A missing class or package fails the test instead of starting with only part of the
            // setup.
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        // Runs the tasks due on the main looper on the calling thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper until the condition holds (background threads at work), or fails.
     */
    public static void waitFor(BooleanSupplier condition) {
        // A 5000 ms deadline; with 20 ms sleeps that allows roughly 250 checks.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            // The deadline is checked only after a failed check, so a condition that already holds
            // returns at once without sleeping.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 5 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Idling after each sleep runs main-thread work that background threads posted, before
            // the next check.
            idle();
        }
    }

    /**
     * The messages the game object INTLMessageCenter got through that Unity method.
     */
    public static List<String> messages(String method) {
        String prefix = "UnitySendMessage INTLMessageCenter." + method + " <- ";
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.startsWith(prefix)) {
                out.add(item.msg.substring(prefix.length()));
            }
        }
        return out;
    }

    /**
     * Plug-in results the game got for that observer id, oldest first.
     */
    public static List<JSONObject> results(int observerId) {
        List<JSONObject> out = new ArrayList<>();
        // Each payload must be JSON with an int observer_id; anything else fails the test and
        // names the message.
        for (String message : messages("OnINTLPluginRetCallback")) {
            try {
                JSONObject json = new JSONObject(message);
                if (json.getInt("observer_id") == observerId) {
                    out.add(json);
                }
            } catch (JSONException e) {
                throw new AssertionError(message, e);
            }
        }
        return out;
    }

    public static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // A substring match anywhere in the message, not just at its start.
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets an [INTL] config value; before the start, the file is read from the app's assets first.
     */
    @SuppressWarnings("unchecked")
    public static void setConfig(String key, String value) {
        try {
            // sSections is private and static, hence the null target. An [INTL] section must
            // exist, or the put below throws NullPointerException.
            Field field = INTLConfig.class.getDeclaredField("sSections");
            field.setAccessible(true);
            // Null means nothing is loaded yet, so the class's own load(Context) is run with the
            // app and its result stored before the edit.
            if (field.get(null) == null) {
                Method load = INTLConfig.class.getDeclaredMethod("load", Context.class);
                load.setAccessible(true);
                field.set(null, load.invoke(null, RuntimeEnvironment.getApplication()));
            }
            ((Map<String, Map<String, String>>) field.get(null)).get("INTL").put(key, value);
        } catch (ReflectiveOperationException e) {
            // A rename of INTLConfig's private members surfaces here as an AssertionError.
            throw new AssertionError(e);
        }
    }
}
