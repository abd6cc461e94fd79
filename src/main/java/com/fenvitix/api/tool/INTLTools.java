package com.fenvitix.api.tool;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.fenvitix.foundation.EmptyUtils;
import com.fenvitix.foundation.INTLLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class INTLTools {
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Removes from the event's bundle the keys that extraJson blocks for the channel, given as
     * {"block_keys":{"<channel>":["key", ...]}}.
     */
    public static void removeBlockKeysFromEventParams(Bundle bundle, String extraJson, String channel) {
        if (EmptyUtils.isEmpty(extraJson)) {
            return;
        }
        try {
            JSONObject blockKeys = new JSONObject(extraJson).optJSONObject("block_keys");
            JSONArray keys = blockKeys == null ? null : blockKeys.optJSONArray(channel);
            for (int i = 0; keys != null && i < keys.length(); i++) {
                bundle.remove(keys.getString(i));
            }
        } catch (Exception e) {
            INTLLog.w("removeBlockKeysFromEventParams bad extraJson: " + extraJson);
        }
    }
}
