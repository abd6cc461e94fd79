/*
 * Static helpers the SDK's channels share. Ids are UUIDs, and the kept ones are stored once in
 * private SharedPreferences. Results travel as JSON, built from @JsonProp fields by toJson, to the
 * Unity object INTLMessageCenter through sendToGame. Every report method funnels into
 * reportToBackend, which only logs. The rest read config and manifest meta-data, map JSON onto
 * @JsonProp fields, and decode and save files under the app's files folder.
 */
package com.fenvitix.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.fenvitix.api.INTLResult;
import com.fenvitix.api.INTLSDK;
import com.fenvitix.api.config.INTLConfig;
import com.fenvitix.core.INTLInnerCallback;
import com.fenvitix.foundation.INTLLog;
import com.fenvitix.tools.json.JsonProp;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

/**
 * The SDK's tools: ids, results to the game, reports, storage and config helpers.
 */
public class IT {
    /**
     * The name of the private SharedPreferences file that holds the kept ids.
     */
    private static final String PREFS = "intl_sdk";
    /**
     * The Unity object that receives every sendToGame message.
     */
    private static final String UNITY_GAME_OBJECT = "INTLMessageCenter";
    /**
     * Volatile, so a value set on one thread is seen on another.
     */
    private static volatile String sAppsFlyerConversionData = "";

    public static String createSequenceId() {
        // A random UUID in its usual 36-character dashed form, new on every call.
        return UUID.randomUUID().toString();
    }

    /**
     * Made once and kept in SharedPreferences; "" before INTLSDK.initialize.
     */
    public static String getUUId() {
        // Kept under "uuid"; every later call returns the same stored value.
        return getKeptId("uuid");
    }

    public static String getGuestId(String seqID) {
        INTLLog.i("[" + seqID + "] getGuestId");
        // Kept under "guest_id", apart from the uuid, so the two ids differ; seqID only tags the
        // log line.
        return getKeptId("guest_id");
    }

    /**
     * Synchronized, so two first calls can't each make and store a different id.
     */
    private static synchronized String getKeptId(String key) {
        Context context = INTLSDK.getActivity();
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(key, "");
        if (id.isEmpty()) {
            // Dashes are removed, so the 36-character UUID string becomes 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
            // apply writes in the background, but the in-memory preferences already hold the id,
            // so a following call reads it back.
            prefs.edit().putString(key, id).apply();
        }
        return id;
    }

    public static int getStoreChannel() {
        // 0 is the default passed to INTLConfig.
        return INTLConfig.getConfig("STORE_CHANNEL", 0);
    }

    /**
     * The channel's "<CHANNEL>_DEBUG" config key.
     */
    public static boolean getDebugMode(String channel, boolean defaultValue) {
        // For example, channel "appsflyer" reads APPSFLYER_DEBUG; Locale.ROOT keeps the
        // upper-casing the same under every device locale.
        return INTLConfig.getConfig(channel.toUpperCase(Locale.ROOT) + "_DEBUG", defaultValue);
    }

    public static void setAppsFlyerConversionData(String data) {
        sAppsFlyerConversionData = data;
    }

    public static String getAppsFlyerConversionData() {
        return sAppsFlyerConversionData;
    }

    public static void reportPlugin(String plugin, String intlVersion, String channel, String sdkVersion, String extraJson) {
        // All fields are joined into one comma-separated key=value line.
        reportToBackend("plugin", "plugin=" + plugin + ", intl_version=" + intlVersion + ", channel=" + channel
                + ", sdk_version=" + sdkVersion + ", extra=" + extraJson);
    }

    public static void reportMonitorEvent(String eventName, String channel, String value) {
        reportToBackend("monitor", "event=" + eventName + ", channel=" + channel + ", value=" + value);
    }

    public static void notifyNetworkChanged(int networkType, String carrier) {
        reportToBackend("network", "type=" + networkType + ", carrier=" + carrier);
    }

    /**
     * The INTL backend is not here: what would go to it is written to the log.
     */
    public static void reportToBackend(String kind, String content) {
        // Every report helper above ends here, so changing this line changes where all reports go.
        INTLLog.i("INTL backend <- " + kind + ": " + content);
    }

    /**
     * Sends the result, with its observer id and sequence id, to the game as JSON.
     */
    public static void onPluginRetCallback(int observerId, INTLResult result, String seqId) {
        // The result's @JsonProp fields come first; observer_id and seq_id are then added beside
        // them.
        JSONObject json = toJson(result);
        try {
            json.put("observer_id", observerId);
            json.put("seq_id", seqId);
        } catch (JSONException e) {
            INTLLog.e("onPluginRetCallback json error: " + e.getMessage());
        }
        // The game receives it through its OnINTLPluginRetCallback method.
        sendToGame("OnINTLPluginRetCallback", json.toString());
    }

    /**
     * Reaches Unity by reflection, as AppsFlyerAnalytics does.
     */
    public static void sendToGame(String method, String message) {
        try {
            // Looked up on every call; the method is static, so invoke takes null as the receiver.
            Method send = Class.forName("com.unity3d.player.UnityPlayer")
                    .getMethod("UnitySendMessage", String.class, String.class, String.class);
            // The arguments are the game object, the method to call on it, and the message.
            send.invoke(null, UNITY_GAME_OBJECT, method, message);
        } catch (Throwable t) {
            // Throwable is caught, so a build without the Unity player class only logs.
            INTLLog.e("sendToGame " + method + " failed: " + t);
        }
    }

    /**
     * Fills the @JsonProp fields found in the JSON; absent keys leave the fields as they are.
     */
    public static void fromJson(Object target, JSONObject json) throws JSONException {
        // Walks the class and then each superclass, so inherited @JsonProp fields are filled too.
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                JsonProp prop = field.getAnnotation(JsonProp.class);
                if (prop == null || !json.has(prop.value())) {
                    continue;
                }
                String key = prop.value();
                Class<?> type = field.getType();
                try {
                    // int, long, boolean and double fields use the matching typed getter; every
                    // other field gets the value as a string.
                    if (type == int.class) {
                        field.setInt(target, json.getInt(key));
                    } else if (type == long.class) {
                        field.setLong(target, json.getLong(key));
                    } else if (type == boolean.class) {
                        field.setBoolean(target, json.getBoolean(key));
                    } else if (type == double.class) {
                        field.setDouble(target, json.getDouble(key));
                    } else {
                        field.set(target, json.getString(key));
                    }
                } catch (IllegalAccessException e) {
                    // An inaccessible field is reported as a JSONException that names the key.
                    throw new JSONException(key + ": " + e.getMessage());
                }
            }
        }
    }

    public static JSONObject toJson(Object source) {
        JSONObject json = new JSONObject();
        // Subclass fields are put first, so if a superclass uses the same key, its value is put
        // later and wins.
        for (Class<?> cls = source.getClass(); cls != null; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                JsonProp prop = field.getAnnotation(JsonProp.class);
                if (prop == null) {
                    continue;
                }
                try {
                    // JSONObject.put removes the key when the field's value is null, so null
                    // fields are absent from the result.
                    json.put(prop.value(), field.get(source));
                } catch (Exception e) {
                    // A field that can't be read is logged and left out, and the rest still go in.
                    INTLLog.e("toJson " + prop.value() + " error: " + e.getMessage());
                }
            }
        }
        return json;
    }

    /**
     * A folder of that name under the app's files folder, made when missing.
     */
    public static String getStoragePath(Context context, String dirName) {
        File dir = new File(context.getFilesDir(), dirName);
        // mkdirs also makes missing parent folders, and does nothing when the folder already
        // exists.
        dir.mkdirs();
        return dir.getPath();
    }

    /**
     * Decodes the file off the main thread and answers on the main thread: onNotify with
     * {path: bitmap} (empty when the file can't be decoded), or onResult when decoding throws.
     */
    public static void queryBitmap(final INTLInnerCallback<HashMap<String, Bitmap>> callback, final String path) {
        // Made here on the calling thread, but bound to the main looper, so every post lands on
        // the main thread.
        final Handler main = new Handler(Looper.getMainLooper());
        // A new thread is started per call, and the callback never runs on it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final HashMap<String, Bitmap> result = new HashMap<>();
                try {
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    // decodeFile gives null for a missing or undecodable file, which leaves the
                    // map empty.
                    if (bitmap != null) {
                        result.put(path, bitmap);
                    }
                } catch (final Throwable t) {
                    // Throwable also covers errors such as running out of memory on a large image;
                    // the return skips the onNotify post, so exactly one callback runs.
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(new INTLResult(8, -1, "decode " + path + " error: " + t));
                        }
                    });
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onNotify(result);
                    }
                });
            }
        }, "INTL-QueryBitmap").start();
    }

    /**
     * Writes the bitmap as PNG at that quality to dirName/fileName.png; null on failure.
     */
    public static File saveBitmapToLocal(Context context, Bitmap bitmap, String dirName, String fileName, int quality) {
        File file = new File(getStoragePath(context, dirName), fileName + ".png");
        // try-with-resources closes the stream before the file is returned or the error is logged.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
            return file;
        } catch (Exception e) {
            INTLLog.e("saveBitmapToLocal error: " + e.getMessage());
            // Also null when the folder or file can't be opened for writing.
            return null;
        }
    }

    public static class Meta {
        /**
         * A string from the application's meta-data in the manifest.
         */
        public static String readFromAppLN(Context context, String key, String defaultValue) {
            try {
                // GET_META_DATA is needed, or metaData would not be filled.
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // Bundle.getString gives null for a non-string value, so a numeric meta-data entry
                // returns defaultValue.
                if (info.metaData != null && info.metaData.getString(key) != null) {
                    return info.metaData.getString(key);
                }
            } catch (PackageManager.NameNotFoundException e) {
                INTLLog.e("readFromAppLN " + key + " error: " + e.getMessage());
            }
            return defaultValue;
        }
    }
}
