/*
 * Stand-in for the ad-quality SDK's internal class af (the SDK's internals are not here and are
 * not rebuilt). It holds the collaborators that the project's copies of its inner classes
 * (af$3, af$5, af$6, af$8, af$9, af$10) reach through the access$ members, and logs what it is
 * handed.
 */
package com.ironsource.adqualitysdk.sdk.i;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class af {
    static final String TAG = "AdQuality";

    /** Record of the events generated and named. */
    final iy events = new iy();
    /** Sends an event to a target. */
    final Sender sender = new Sender();
    /** Where events go, by key. */
    final Targets targets = new Targets();
    /** The key this instance sends its events under. */
    final String key;
    /** The default uncaught-exception handler there was before this instance. */
    final Thread.UncaughtExceptionHandler previousHandler;

    af(String key) {
        this.key = key;
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /** Stops, before a crash is passed on. */
    void ﾇ() {
        Log.i(TAG, "stopping: " + key);
    }

    /** Reports a named event with its data. */
    void ﻐ(String name, JSONObject data) {
        Log.i(TAG, "report " + name + ": " + data);
    }

    static iy access$42300(af outer) {
        return outer.events;
    }

    static iy access$38600(af outer) {
        return outer.events;
    }

    static Sender access$34500(af outer) {
        return outer.sender;
    }

    static Targets access$37300(af outer) {
        return outer.targets;
    }

    static String access$36700(af outer) {
        return outer.key;
    }

    static Thread.UncaughtExceptionHandler access$39700(af outer) {
        return outer.previousHandler;
    }

    /** Sends an event to this instance's target, then runs the done job. */
    static void access$43000(af outer, JSONObject event, ir done) {
        outer.sender.ﻐ(outer.targets.ﾒ(outer.key), event, done);
    }

    /** Sends events; here each is logged with its target, then the done job runs. */
    static final class Sender {
        void ﻐ(String target, JSONObject event, ir done) {
            Log.i(TAG, "send to " + target + ": " + event);
            done.ﾒ();
        }
    }

    /** The targets events go to, by key. */
    static final class Targets {
        final Map<String, String> byKey = new HashMap<>();

        String ﾒ(String key) {
            String target = byKey.get(key);
            if (target == null) {
                throw new IllegalStateException("no target for key " + key);
            }
            return target;
        }
    }
}
