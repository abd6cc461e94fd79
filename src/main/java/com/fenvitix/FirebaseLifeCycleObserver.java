/*
 * Turns an incoming push-related intent into a handled-push callback and, for clicks, an analytics
 * event. The lifecycle hooks are all empty, so the work starts in notifyReceiveIntent. It filters
 * intents by two bundle keys and passes the matching ones to onPushHand. onPushHand copies every
 * extra into a JSONObject and reads the content and type from it. It then normalises the type,
 * forwards all three values to INTLFirebaseMessagingService.onPushHandled and reports a
 * remote_push_click event when the type is a click.
 */
package com.fenvitix;

import android.content.Intent;
import android.os.Bundle;

import com.fenvitix.api.analytics.INTLAnalytics;
import com.fenvitix.api.push.INTLPushType;
import com.fenvitix.core.interfaces.ILifeCycle;
import com.fenvitix.core.interfaces.IWakeup;
import com.fenvitix.foundation.INTLLog;
import com.fenvitix.push.INTLFirebaseMessagingService;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseLifeCycleObserver implements ILifeCycle, IWakeup {
    public static final String FROM_PUSH_KEY = "google.message_id";
    public static final String LOCAL_FROM_START = "from_start";
    public static final String LOCAL_FROM_ONNEWINTENT = "from_onnewintent";

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void notifyReceiveIntent(Intent intent) {
        if (intent == null) {
            INTLLog.e(" intent with null bundle");
            return;
        }
        INTLLog.i(" FirebaseLifeCycleObserver notifyReceiveIntent");
        Bundle bundle = intent.getExtras();
        // Either a Firebase message id or the notification_content key is enough to treat the
        // intent as a push; other intents are ignored.
        if (bundle != null && (bundle.containsKey(FROM_PUSH_KEY) || bundle.containsKey("notification_content"))) {
            onPushHand(intent);
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onPause() {

    }

    private void onPushHand(Intent intent) {
        if (intent == null) {
            return;
        }
        INTLLog.d(" FirebaseLifeCycleObserver onPushHand");
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            INTLLog.e(" intent with null bundle");
            return;
        }
        JSONObject extraJson = new JSONObject();
        try {
            // If a put throws, the loop stops and the JSON keeps only the keys copied so far; that
            // partial object is still used below.
            for (String key : bundle.keySet()) {
                extraJson.put(key, bundle.get(key));
            }
        } catch (JSONException e) {
            INTLLog.e(" onPushHand build extraJson exception : " + e.getMessage());
        }
        INTLLog.d(" FirebaseLifeCycleObserver onPushHand bundle keys: " + extraJson.toString());
        String customContent = null;
        int type = -1;
        try {
            // getString runs first, so a missing notification_content skips getInt too:
            // customContent stays null and type stays -1.
            customContent = extraJson.getString("notification_content");
            type = extraJson.getInt("notification_background_type");
        } catch (JSONException e) {
            INTLLog.e("get type extraJson exception : " + e.getMessage());
        }
        // Both 0 and a missing type become a click; for example, extras holding only
        // google.message_id end up as a click with null content.
        if (type==0 || type==-1){
            type = INTLPushType.REMOTE_NOTIFICATION_ClICK.getValue();
        }
        INTLFirebaseMessagingService.onPushHandled(customContent, type, extraJson.toString());

        // remote_push_click
        if (type == INTLPushType.REMOTE_NOTIFICATION_ClICK.getValue()) {
            // A missing push_id is reported as an empty string.
            String pushId = extraJson.optString("push_id", "");
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("event_name", "remote_push_click");
            params.put("push_id", pushId);
            INTLLog.i("FirebaseLifeCycleObserver report remote_push_click pushId = " + pushId);
            INTLAnalytics.reportEvent("client", params, "INTL", "{}");
        }
    }

}
