/*
 * Stand-in for the AppsFlyer attribution SDK (an outside attribution service, not rebuilt here; the
 * served 6.13.0 lacks AFAdRevenueData, MediationNetwork and logAdRevenue, so the whole family is
 * stood in together). Makes invite link generators and logs invites as events.
 */
package com.appsflyer.share;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

public class ShareInviteHelper {
    private ShareInviteHelper() {
    }

    /** A generator on the invite OneLink id given to AppsFlyerLib.setAppInviteOneLink. */
    public static LinkGenerator generateInviteUrl(Context context) {
        return new LinkGenerator(AppsFlyerLib.getInstance().getAppInviteOneLink());
    }

    /** Logged as the event "af_invite" with the channel and the given values. */
    public static void logInvite(Context context, String channel, Map<String, String> params) {
        Map<String, Object> values = new HashMap<>();
        if (params != null) {
            values.putAll(params);
        }
        values.put("af_channel", channel);
        AppsFlyerLib.getInstance().logEvent(context, "af_invite", values);
    }
}
