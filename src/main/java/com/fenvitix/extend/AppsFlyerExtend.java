/*
 * Bridges extend-invoke requests to the AppsFlyer library: reading the device's AppsFlyer ID,
 * generating an invite link, and logging invite and purchase events. Each public method takes a
 * JSON parameter string and a sequence ID. Each reports its outcome through IT.onPluginRetCallback
 * on the extend-result observer, tagged with that sequence ID so the caller can match replies.
 * Every entry point looks up INTLSDK.getActivity() itself and falls back to a 9999 code, or for
 * the UID to code 3 with an empty message, when it is null. Invite-link generation is
 * asynchronous: the link arrives later through the generator's listener, which also reports an
 * analytics deep-link event built from a copy of the parameters.
 */
package com.fenvitix.extend;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.share.LinkGenerator;
import com.appsflyer.share.ShareInviteHelper;
import com.fenvitix.api.INTLSDK;
import com.fenvitix.api.extend.INTLExtendResult;
import com.fenvitix.core.INTLMethodID;
import com.fenvitix.core.INTLObserverID;
import com.fenvitix.foundation.INTLLog;
import com.fenvitix.tools.IT;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppsFlyerExtend {

    /**
     * The constructor only logs, and the class keeps no fields, so each call stands on its own and
     * calls may come in any order.
     */
    public AppsFlyerExtend(String seqID) {
        INTLLog.i("[ " + seqID + "] AppsFlyerExtend initialize");
    }

    /**
     * Returns the ID and also pushes it through the callback: ret code 3 when it ends up empty (no
     * activity, or null from the library) and 0 otherwise. jsonData is not read.
     */
    public String getAppsFlyerUID(String jsonData, String seq_id) {
        INTLLog.i("[ " + seq_id + "] AppsFlyerExtend getAppsFlyerUID");

        String appsFlyerUID = "";
        Activity activity = INTLSDK.getActivity();
        if (activity == null) {
            INTLLog.e("getAppsFlyerUID error, INTLSDK.getActivity() is null");
        } else {
            appsFlyerUID = AppsFlyerLib.getInstance().getAppsFlyerUID(activity);
        }

        // The library call can return null; normalising to "" lets the isEmpty test and ret_msg_
        // rely on a non-null string.
        if (appsFlyerUID == null) {
            appsFlyerUID = "";
        }

        int ret_code = appsFlyerUID.isEmpty()? 3 : 0;
        INTLExtendResult plugin_result = new INTLExtendResult(INTLMethodID.INTL_METHOD_ID_EXTEND_INVOKE,
                ret_code, "AppsFlyer", "getAppsFlyerUID");
        plugin_result.ret_msg_ = appsFlyerUID;
        IT.onPluginRetCallback(INTLObserverID.INTL_OBSERVER_ID_EXTEND_RESULT, plugin_result, seq_id);

        return appsFlyerUID;
    }

    /**
     * The link is never returned here. The empty string only acknowledges the call, and the link
     * or error reaches the caller later through the callback fired from generateInviteUrl's
     * listener.
     */
    public String generateInviteLinkUrl(String paramsJson, String seq_id) {
        INTLLog.i("[ " + seq_id + "] AppsFlyerExtend generateInviteLinkUrl paramsJson : " + paramsJson);

        generateInviteUrl(paramsJson, seq_id);

        return "";
    }

    /**
     * The callback is sent with ret code 0 and the raw params even if parsing fails. In that case
     * channel and referrerId stay empty and the invite is still logged. With no activity nothing
     * is logged and the ret code is 9999.
     */
    public String logInvite(String paramsJson, String seq_id) {
        INTLExtendResult plugin_result = new INTLExtendResult(INTLMethodID.INTL_METHOD_ID_EXTEND_INVOKE,
                0, "AppsFlyer", "logInvite");
        plugin_result.ret_msg_ = paramsJson;

        INTLLog.i("[ " + seq_id + "] AppsFlyerExtend logInvite paramsJson : " + paramsJson);

        String channel = "";
        String referrerId = "";
        try {
            JSONObject paramsObject = new JSONObject(paramsJson);

            channel = paramsObject.optString("channel");
            referrerId = paramsObject.optString("referrerId");

        } catch (JSONException e) {
            INTLLog.i("generateInviteUrl JSONException : " + e);
        }

        // Built even when parsing failed, so the map may carry an empty referrerId.
        HashMap<String, String> contactAttributes = new HashMap<>();
        contactAttributes.put("referrerId", referrerId);

        Activity activity = INTLSDK.getActivity();
        if (activity == null) {
            INTLLog.e("logInvite error, INTLSDK.getActivity() is null");
            plugin_result.ret_code_ = 9999;
        } else {
            ShareInviteHelper.logInvite(activity.getApplicationContext(), channel, contactAttributes);
        }

        IT.onPluginRetCallback(INTLObserverID.INTL_OBSERVER_ID_EXTEND_RESULT, plugin_result, seq_id);
        return null;
    }

    /**
     * The event name is always "af_purchase". Each top-level JSON value is stored as its string
     * form, so numbers and nested objects arrive as text. On malformed JSON the event is logged
     * with an empty value map. With no activity nothing is logged and the ret code is 9999.
     */
    public String logEvent(String paramsJson, String seq_id) {
        INTLExtendResult plugin_result = new INTLExtendResult(INTLMethodID.INTL_METHOD_ID_EXTEND_INVOKE,
                0, "AppsFlyer", "logEvent");
        plugin_result.ret_msg_ = paramsJson;

        INTLLog.i("[ " + seq_id + "] AppsFlyerExtend logEvent paramsJson : " + paramsJson);

        Map<String, Object> eventValue = new HashMap<>();

        String eventType = "af_purchase";

        try {
            JSONObject paramsObject = new JSONObject(paramsJson);

            Iterator<String> keys = paramsObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                eventValue.put(key, paramsObject.optString(key));
            }

        } catch (JSONException e) {
            INTLLog.i("appsFlyerLogEvent JSONException : " + e);
        }
        // Parsing happens before the activity check, so malformed JSON and a missing activity are
        // handled independently and the callback below is sent in every case.
        Activity activity = INTLSDK.getActivity();
        if (activity == null) {
            INTLLog.e("logEvent error, INTLSDK.getActivity() is null");
            plugin_result.ret_code_ = 9999;
        } else {
            AppsFlyerLib.getInstance().logEvent(activity.getApplicationContext(), eventType, eventValue);
        }

        IT.onPluginRetCallback(INTLObserverID.INTL_OBSERVER_ID_EXTEND_RESULT, plugin_result, seq_id);
        return null;
    }



    /**
     * Every key of paramsJson except the exact names "campaign" and "channel" becomes a user
     * parameter on the generator; those two go through setCampaign and setChannel instead.
     * Alongside, copyParams collects every key plus the tracking IDs, so the analytics report made
     * from the listener mirrors what the link carries.
     */
    private void generateInviteUrl(String paramsJson, final String seqID) {
        // Without an activity no generator or listener is created, so this 9999 callback is the
        // only reply for the sequence ID.
        if (INTLSDK.getActivity() == null) {
            INTLLog.e("generateInviteUrl error, INTLSDK.getActivity() is null");
            IT.onPluginRetCallback(INTLObserverID.INTL_OBSERVER_ID_EXTEND_RESULT, new INTLExtendResult(INTLMethodID.INTL_METHOD_ID_EXTEND_INVOKE,
                    9999, "AppsFlyer", "generateInviteLinkUrl"), seqID);
            return;
        }
        Context context = INTLSDK.getActivity().getApplicationContext();
        LinkGenerator linkGenerator = ShareInviteHelper.generateInviteUrl(context);

        String campaignValue = "";
        String channelValue = "";

        // Final so the anonymous listener can capture it; it is filled before generateLink is
        // called and only read from the listener.
        final JSONObject copyParams = new JSONObject();
        try {
            JSONObject paramsObject = new JSONObject(paramsJson);

            String campaign = paramsObject.optString("campaign");
            String channel = paramsObject.optString("channel");

            Iterator<String> keys = paramsObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = paramsObject.optString(key);

                INTLLog.i("Parameter for generateInviteUrl:" + key + "=" + value);

                // campaign and channel are set on the generator directly
                if (!"campaign".equals(key) && !"channel".equals(key)) {
                    linkGenerator.addParameter(key, value);
                }

                // Example: key "CHANNEL" fails the exact-match test above, so it is added to the
                // generator as "CHANNEL", but it is stored in copyParams as "Channel".
                if ("channel".equals(key.toLowerCase())) {
                    key = "Channel";
                } else if ("campaign".equals(key.toLowerCase())) {
                    key = "Campaign";
                }
                copyParams.put(key, value);

                // Both hold the values read before the loop. For an empty object the loop body
                // never runs and both stay "".
                campaignValue = campaign;
                channelValue = channel;
            }

            String appsFlyerUID = "";
            Activity activity = INTLSDK.getActivity();
            if (activity == null) {
                INTLLog.e("getAppsFlyerUID error, INTLSDK.getActivity() is null");
            } else {
                appsFlyerUID = AppsFlyerLib.getInstance().getAppsFlyerUID(activity);
            }
            if (appsFlyerUID == null) {
                appsFlyerUID = "";
            }
            // The AppsFlyer ID and guest ID are each sent twice, as deep_link_sub10 and af_sub3
            // and as deep_link_sub9 and af_sub2, and the same keys are mirrored into copyParams.
            linkGenerator.addParameter("deep_link_sub10", appsFlyerUID);

            String guest = IT.getGuestId(IT.createSequenceId());
            linkGenerator.addParameter("deep_link_sub9", guest);

            copyParams.put("deep_link_sub10", appsFlyerUID);
            copyParams.put("deep_link_sub9", guest);

            linkGenerator.addParameter("af_sub1", "");
            linkGenerator.addParameter("af_sub2", guest);
            linkGenerator.addParameter("af_sub3", appsFlyerUID);

            copyParams.put("af_sub1", "");
            copyParams.put("af_sub2", guest);
            copyParams.put("af_sub3", appsFlyerUID);

        } catch (JSONException e) {
            // On malformed JSON no user parameters or tracking IDs are added and campaign and
            // channel stay empty, yet a link is still requested below.
            INTLLog.i("generateInviteUrl JSONException : " + e);

        }

        linkGenerator.setCampaign(campaignValue);
        linkGenerator.setChannel(channelValue);

        INTLLog.i("Link params:" + linkGenerator.getUserParams().toString());

        // Each branch of the listener sends one callback and then one analytics report.
        linkGenerator.generateLink(context, new LinkGenerator.ResponseListener() {
            @Override
            public void onResponse(String link) {
                INTLLog.i("Share invite link: " + link);

                INTLExtendResult plugin_result = new INTLExtendResult(INTLMethodID.INTL_METHOD_ID_EXTEND_INVOKE,
                        0, "AppsFlyer", "generateInviteLinkUrl");
                // A null or empty link counts as failure: ret code 3. The report below then gets
                // isSuccess false because it tests ret_code_ rather than the link.
                if (TextUtils.isEmpty(link)) {
                    INTLLog.i("[INTLExtendAppsFlyer] appsFlyer Invite link url is nil");
                    plugin_result.ret_code_ = 3;
                }
                plugin_result.ret_msg_ = link;
                IT.onPluginRetCallback(INTLObserverID.INTL_OBSERVER_ID_EXTEND_RESULT, plugin_result, seqID);

                reportOneLinkGeneratingResponse(plugin_result.ret_code_ == 0, link, copyParams);
            }

            @Override
            public void onResponseError(String error) {
                INTLLog.i("onResponseError called : " + error);
                INTLExtendResult plugin_result = new INTLExtendResult(INTLMethodID.INTL_METHOD_ID_EXTEND_INVOKE,
                        9999, "AppsFlyer", "generateInviteLinkUrl");
                plugin_result.ret_msg_ = error;
                IT.onPluginRetCallback(INTLObserverID.INTL_OBSERVER_ID_EXTEND_RESULT, plugin_result, seqID);

                reportOneLinkGeneratingResponse(false, error, copyParams);
            }
        });

    }

    /**
     * Flattens params into string values and adds the outcome. On success it adds the link under
     * af_one_link_generated and Deeplink_result "11"; otherwise it adds Deeplink_result "12" and
     * response is not recorded. Example: copyParams {"Channel":"sms","af_sub1":""} plus a link
     * gives four entries.
     */
    private void reportOneLinkGeneratingResponse(boolean isSuccess, String response, JSONObject params) {

        if (params != null) {
            HashMap<String, String> events = new HashMap<>(params.length());
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                events.put(key, params.optString(key));
            }

            if (isSuccess) {
                events.put("af_one_link_generated", response);
                events.put("Deeplink_result", "11");
            } else {
                events.put("Deeplink_result", "12");
            }

            INTLSDK.Analytics.reportAFDeepLinkEvent("UADeeplink", events, "");
        }
    }
}
