/*
 * Handles FCM deliveries in Firebase's messaging service. Each incoming message becomes an
 * INTLPushResult sent to the receive-notification observer, followed by a remote_push_success
 * analytics event. New tokens go to PushTokenManager. A message whose sent time matches a pending
 * earlier one is dropped using a static list. onPushHandled lets other code send an already-built
 * notification through the same observer with a fresh sequence id.
 */
package com.fenvitix.push;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.fenvitix.api.analytics.INTLAnalytics;
import com.fenvitix.api.push.INTLPushResult;
import com.fenvitix.api.push.INTLPushType;
import com.fenvitix.core.INTLMethodID;
import com.fenvitix.core.INTLObserverID;
import com.fenvitix.core.push.PushTokenManager;
import com.fenvitix.foundation.INTLLog;
import com.fenvitix.foundation.NDKHelper;
import com.fenvitix.tools.IT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class INTLFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Static, so it is shared by every service instance; it holds the sent times of messages
     * delivered once.
     */
    private static ArrayList<Long> alreadyNotifiedTimestamps = new ArrayList<Long>();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String pushId = "";
        long sentTime = remoteMessage.getSentTime();
        // The duplicate filter runs before the superclass call and before the native check, so a
        // dropped message does nothing else.
        if (isDuplicate(sentTime)) {
            INTLLog.w("INTLFirebaseMessagingService onMessageReceived duplicate sentTime = " + sentTime);
            return;
        }

        super.onMessageReceived(remoteMessage);

        try {
            // If the native library is not loaded, processing stops with no callback and no
            // analytics event.
            if (!NDKHelper.checkSOLoaded()) {
                return;
            }
            INTLPushResult result = new INTLPushResult(0);
            result.method_id_ = INTLMethodID.INTL_METHOD_ID_PUSH_NOTIFICATION_CALLBACK;
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            // A data-only message has no notification part.
            if (notification != null) {
                // JSONObject.quote escapes quotes and control characters and turns a null title or
                // body into an empty JSON string.
                result.notification_ = "{"
                        + "\"title\":" + JSONObject.quote(notification.getTitle()) + ", "
                        + "\"body\":" + JSONObject.quote(notification.getBody())
                        + "}";
            }
            // The type is always set to foreground remote notification here.
            result.type_ = INTLPushType.REMOTE_NOTIFICATION_FOREGROUND.getValue();
            if (remoteMessage.getData().size() > 0) {
                // As JSON: data {push_id=42} becomes {"push_id":"42"}.
                result.extra_json_ = new JSONObject(remoteMessage.getData()).toString();
            }
            INTLLog.i("INTLFirebaseMessagingService onMessageReceived success sentTime = " + sentTime + "; " + result);
            // Sent with an empty sequence id, unlike onPushHandled, which creates one.
            IT.onPluginRetCallback(INTLObserverID.INTL_OBSERVER_ID_PUSH_RECEIVE_NOTIFICATION_RESULT, result, "");
            // When push_id is absent, pushId stays empty and the event is still reported.
            if (remoteMessage.getData().get("push_id") != null) {
                pushId = remoteMessage.getData().get("push_id");
            }
            //report push msg receive
            Map<String, String> params = new HashMap<>();
            params.put("event_name", "remote_push_success");
            params.put("push_id", pushId);
            INTLLog.i("INTLFirebaseMessagingService report remote_push_success pushId = " + pushId);
            INTLAnalytics.reportEvent("client", params, "INTL", "{}");
        } catch (Exception e) {
            INTLLog.e("INTLFirebaseMessagingService onMessageReceived Exception:" + e.getMessage());
        }
    }

    /**
     * A toggle per sent time: the first sighting adds it and returns false, and the second removes
     * it and returns true, so a third arrival counts as new. The long argument cannot narrow to
     * remove's int index, so it is boxed and the remove(Object) overload deletes the value.
     */
    private boolean isDuplicate(long sentTime) {
        if (alreadyNotifiedTimestamps.contains(sentTime)) {
            alreadyNotifiedTimestamps.remove(sentTime);
            return true;
        } else {
            alreadyNotifiedTimestamps.add(sentTime);
            return false;
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        INTLLog.i("INTLFirebaseMessagingService onNewToken " + token);
        // Goes to the same token manager as the startup fetch in FirebasePush.
        PushTokenManager.getInstance().refreshToken(token);
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
    }

    /**
     * The content, type and extra are copied into the result unchanged, and each call gets a newly
     * created sequence id.
     */
    public static void onPushHandled(String content, int type, String extra) {
        INTLLog.d("FirebasePushReceiver onPushHandled,  content : " + content);
        INTLPushResult result = new INTLPushResult(0);
        result.type_ = type;
        result.method_id_ = INTLMethodID.INTL_METHOD_ID_PUSH_NOTIFICATION_CALLBACK;
        result.notification_ = content;
        result.extra_json_ = extra;
        IT.onPluginRetCallback(INTLObserverID.INTL_OBSERVER_ID_PUSH_RECEIVE_NOTIFICATION_RESULT, result, IT.createSequenceId());
    }
}
