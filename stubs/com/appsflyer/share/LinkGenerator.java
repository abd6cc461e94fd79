/*
 * Stand-in for the AppsFlyer attribution SDK (an outside attribution service, not rebuilt here; the
 * served 6.13.0 lacks AFAdRevenueData, MediationNetwork and logAdRevenue, so the whole family is
 * stood in together). Builds an invite link locally from the invite OneLink id and the parameters, without a
 * network call.
 */
package com.appsflyer.share;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class LinkGenerator {
    private static final String TAG = "AppsFlyer";

    public interface ResponseListener {
        void onResponse(String link);

        void onResponseError(String error);
    }

    private final String oneLinkId;
    private final Map<String, String> userParams = new LinkedHashMap<>();
    private String campaign;
    private String channel;

    LinkGenerator(String oneLinkId) {
        this.oneLinkId = oneLinkId;
    }

    public void addParameter(String key, String value) {
        userParams.put(key, value);
    }

    public void setCampaign(String campaign) {
        this.campaign = campaign;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public Map<String, String> getUserParams() {
        return userParams;
    }

    /**
     * https://app.onelink.me/<oneLinkId>?pid=af_app_invites&c=<campaign>&af_channel=<channel>&<params>,
     * handed to the listener on the main thread; an empty OneLink id goes to onResponseError.
     */
    public void generateLink(Context context, final ResponseListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (oneLinkId == null || oneLinkId.isEmpty()) {
            Log.e(TAG, "generateLink: invite OneLink id is empty");
            main.post(() -> listener.onResponseError("invite OneLink id is empty, call setAppInviteOneLink first"));
            return;
        }
        Uri.Builder builder = new Uri.Builder()
                .scheme("https")
                .authority("app.onelink.me")
                .appendPath(oneLinkId)
                .appendQueryParameter("pid", "af_app_invites");
        if (campaign != null && !campaign.isEmpty()) {
            builder.appendQueryParameter("c", campaign);
        }
        if (channel != null && !channel.isEmpty()) {
            builder.appendQueryParameter("af_channel", channel);
        }
        for (Map.Entry<String, String> entry : userParams.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        final String link = builder.build().toString();
        Log.i(TAG, "generateLink: " + link);
        main.post(() -> listener.onResponse(link));
    }
}
