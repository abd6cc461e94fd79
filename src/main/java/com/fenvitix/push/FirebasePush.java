/*
 * Connects the SDK's push interface to Firebase Cloud Messaging. The constructor posts Firebase
 * setup to the main looper, either at once or after a configured delay. That setup makes sure a
 * FirebaseApp exists, then fetches the token and hands it to PushTokenManager. Each public
 * operation copies the caller's seq_id_ and method_id_ into an INTLResult and reports it through
 * IT.onPluginRetCallback under the push base result observer, usually from an asynchronous Task
 * completion listener. Topic operations first call isGooglePlayServiceAvailable, which reports its
 * own failure. The local-notification methods report a fixed result and schedule nothing.
 */
package com.fenvitix.push;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.fenvitix.api.INTLBaseParams;
import com.fenvitix.api.INTLResult;
import com.fenvitix.api.INTLSDK;
import com.fenvitix.api.config.INTLConfig;
import com.fenvitix.api.push.INTLLocalNotification;
import com.fenvitix.core.INTLObserverID;
import com.fenvitix.core.push.PushInterface;
import com.fenvitix.core.push.PushTokenManager;
import com.fenvitix.foundation.INTLLog;
import com.fenvitix.tools.IT;

public class FirebasePush implements PushInterface {

    private static final String INTL_LABEL = "INTL";
    /**
     * Config key holding a delay in seconds; 0 (the default) or a negative value means no delay.
     */
    private static final String FIREBASE_DELAY_INIT_TIME = "FIREBASE_DELAY_INIT_TIME";

    /**
     * Ensure FirebaseApp is initialized before any FirebaseMessaging calls.
     */
    private static void ensureFirebaseAppInitialized() {
        // Both the emptiness check and the initialization need the activity's application context,
        // so without an activity only the error is logged.
        if (INTLSDK.getActivity() == null) {
            INTLLog.e("ensureFirebaseAppInitialized failed, activity is null");
            return;
        }
        // A non-empty app list means an app is already registered, so initializing only when it is
        // empty keeps repeated calls from initializing twice.
        if (FirebaseApp.getApps(INTLSDK.getActivity().getApplicationContext()).isEmpty()) {
            INTLLog.i("FirebaseApp not initialized, calling FirebaseApp.initializeApp()");
            FirebaseApp.initializeApp(INTLSDK.getActivity().getApplicationContext());
        }
    }

    /**
     * Firebase work is never run inside the constructor itself; it always runs later, from a
     * message on the main thread.
     */
    public FirebasePush() {
        INTLLog.i("constructor");
        // Delay FirebaseMessaging init if configured
        int delaySeconds = INTLConfig.getConfig(FIREBASE_DELAY_INIT_TIME, 0);
        if (delaySeconds > 0) {
            INTLLog.i("FirebasePush delay init enabled, delay time: " + delaySeconds + "s");
            // The cast binds before the multiplication, so the product is computed as a long; a
            // configured 5 becomes a 5000 ms delay.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    INTLLog.i("FirebasePush delay init timer fired, start initializing");
                    doInitFirebase();
                }
            }, (long) delaySeconds * 1000);
        } else {
            // With no delay the work is still posted, so it runs after the current main-thread
            // message finishes.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    doInitFirebase();
                }
            });
        }
        IT.reportPlugin("INTLFirebase", "1.17.99.451", "Firebase", "21.0.0", "");
    }

    /**
     * The activity is checked again because it may have gone away between posting and running; if
     * it is null, neither app setup nor the token fetch happens, and this class does not retry.
     */
    private void doInitFirebase() {
        if (INTLSDK.getActivity() == null) {
            INTLLog.e("FirebasePush doInitFirebase failed, activity is null");
            return;
        }
        ensureFirebaseAppInitialized();
        initFirebase();
    }

    /**
     * Startup token fetch: the token goes only to PushTokenManager, and no plugin callback is
     * sent.
     */
    private void initFirebase() {
        INTLLog.i("init");
        FirebaseMessaging.getInstance()
                .getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        // A failed fetch is dropped with no log and no callback.
                        if (!task.isSuccessful()) {
                            return;
                        }
                        INTLLog.i("FirebaseInstanceId token = " + task.getResult());
                        PushTokenManager.getInstance().refreshToken(task.getResult());
                    }
                });
    }

    /**
     * The account is only logged. Every branch ends in exactly one fetchPushToken call, so each
     * registerPush produces one result callback.
     */
    @Override
    public void registerPush(INTLBaseParams params, String account) {
        INTLLog.i("[" + params.seq_id_ + "] entry, account : " + account);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Activity activity = INTLSDK.getActivity();
            if (activity == null) {
                INTLLog.e("[" + params.seq_id_ + "] activity is null, cannot request POST_NOTIFICATIONS permission");
                // Still try to get push token even without activity
                fetchPushToken(params);
                return;
            }

            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
                    == PackageManager.PERMISSION_GRANTED) {
                INTLLog.i("[" + params.seq_id_ + "] POST_NOTIFICATIONS already granted");
                fetchPushToken(params);
            } else {
                INTLLog.i("[" + params.seq_id_ + "] requesting POST_NOTIFICATIONS permission");
                // Request code 0; the grant or denial arrives in the activity's own permission
                // callback and is not handled here, so the token fetch does not depend on it.
                activity.requestPermissions(
                        new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0);
                // Continue to get push token without waiting for the permission result
                fetchPushToken(params);
            }
        } else {
            // Below Android 13, no runtime permission is needed, just get push token
            fetchPushToken(params);
        }
    }

    /**
     * On success the token is placed in extra_json_ by plain string concatenation, so token abc
     * gives {"pushToken":"abc"}. On failure the result carries code 9999 and the exception
     * message.
     */
    private void fetchPushToken(INTLBaseParams params) {
        try {
            INTLLog.i("[" + params.seq_id_ + "] getInstanceId start");
            FirebaseMessaging.getInstance()
                    .getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(Task<String> task) {
                            INTLResult ret;
                            if (task.isSuccessful()) {
                                INTLLog.i("[" + params.seq_id_ + "] getInstanceId success, token = " + task.getResult());
                                ret = new INTLResult(0, 0, "");
                                ret.method_id_ = params.method_id_;
                                ret.extra_json_ = "{\"pushToken\":\"" + task.getResult() + "\"}";
                                INTLLog.i("[" + params.seq_id_ + "] push token = " + task.getResult());
                            } else {
                                INTLLog.w("[" + params.seq_id_ + "] getInstanceId failed, message = " + task.getException().getMessage());
                                ret = new INTLResult(9999, 9999, task.getException().getMessage());
                                ret.method_id_ = params.method_id_;
                            }
                            // Both branches use the same observer and the caller's seq_id_, so the
                            // caller can match this asynchronous result to its request.
                            IT.onPluginRetCallback(INTLObserverID.INTL_OBSERVER_ID_PUSH_BASE_RESULT, ret, params.seq_id_);
                        }
                    });
        } catch (Exception e) {
            // This catch only covers exceptions thrown while starting the request; these are
            // reported with code -1 at once rather than from the listener.
            INTLLog.w("[" + params.seq_id_ + "] Exception " + e.getMessage());
            INTLResult result = new INTLResult(-1, -1, e.getMessage());
            result.method_id_ = params.method_id_;
            IT.onPluginRetCallback(INTLObserverID.INTL_OBSERVER_ID_PUSH_BASE_RESULT, result, params.seq_id_);
        }
    }

    /**
     * Deletes the current token. Unlike the topic operations, it does not check Play Services
     * first.
     */
    @Override
    public void unregisterPush(INTLBaseParams params) {
        INTLLog.i("[" + params.seq_id_ + "] entry");
        FirebaseMessaging.getInstance()
                .deleteToken()
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        INTLResult ret = null;
                        if (task.isSuccessful()) {
                            INTLLog.i("[" + params.seq_id_ + "] unregister push success");
                            ret = new INTLResult(0, 0, "unregister push success");
                        } else {
                            INTLLog.i("[" + params.seq_id_ + "] unregister push failed");
                            ret = new INTLResult(9999, 9999, "unregister push failed");
                        }
                        // Both branches have created ret by this point, so method_id_ is set once
                        // for either outcome.
                        ret.method_id_ = params.method_id_;
                        IT.onPluginRetCallback(INTLObserverID.INTL_OBSERVER_ID_PUSH_BASE_RESULT, ret, params.seq_id_);
                    }
                });
    }

    /**
     * The tag is used directly as the FCM topic name. Success reports code 0, and failure reports
     * 9999.
     */
    @Override
    public void setTag(INTLBaseParams params, final String tag) {
        INTLLog.i(" [ " + params.seq_id_ + " ] entry, tag : " + tag);

        // On failure, isGooglePlayServiceAvailable has already sent the 401 callback itself, so
        // this method only returns.
        if (!isGooglePlayServiceAvailable(params)) {
            return;
        }
        FirebaseMessaging.getInstance()
                .subscribeToTopic(tag)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            INTLLog.i("[" + params.seq_id_ + "] subscribeToTopic success ");
                            INTLResult retObj =
                                    new INTLResult(params.method_id_, 0);
                            IT.onPluginRetCallback(INTLObserverID.INTL_OBSERVER_ID_PUSH_BASE_RESULT, retObj, params.seq_id_);
                        } else {
                            Exception e = task.getException();
                            INTLLog.w("[" + params.seq_id_ + "] subscribeToTopic failed " +
                                    (e != null ? e.getMessage() : ""));
                            INTLResult retObj =
                                    new INTLResult(params.method_id_, 9999);
                            if (e != null) {
                                // The exception message goes into third_msg_ only when Firebase
                                // supplied an exception.
                                retObj.third_msg_ = e.getMessage();
                            }
                            IT.onPluginRetCallback(INTLObserverID.INTL_OBSERVER_ID_PUSH_BASE_RESULT, retObj, params.seq_id_);
                        }
                    }
                });
    }

    /**
     * Has a side effect: when Play Services reports anything other than SUCCESS, this method
     * itself sends the 401 callback with that status in third_code_. When the activity is null it
     * sends the 401 callback with 9999 and returns false.
     */
    public boolean isGooglePlayServiceAvailable(INTLBaseParams params) {
        // With no activity the result carries 9999, but third_code_ is left unset.
        Activity activity = INTLSDK.getActivity();
        if (activity == null) {
            INTLLog.e("[" + params.seq_id_ + "] INTLSDK.getActivity() is null");
            IT.onPluginRetCallback(INTLObserverID.INTL_OBSERVER_ID_PUSH_BASE_RESULT, new INTLResult(params.method_id_, 9999), params.seq_id_);
            return false;
        }
        GoogleApiAvailabilityLight googleAPI = GoogleApiAvailabilityLight.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(activity.getApplicationContext());
        // Any status other than SUCCESS, for example services missing or needing an update, is
        // passed through unchanged as third_code_.
        if (result != ConnectionResult.SUCCESS) {
            INTLLog.e("[" + params.seq_id_ + "] GoogleApiAvailability error:" + result);
            INTLResult ret = new INTLResult(params.method_id_, 9999);
            ret.third_code_ = result;
            ret.third_msg_ = "google api not available";
            IT.onPluginRetCallback(INTLObserverID.INTL_OBSERVER_ID_PUSH_BASE_RESULT, ret, params.seq_id_);
            return false;
        }

        // On true, no callback has been sent, and the caller must send its own.
        return true;
    }

    /**
     * Mirrors setTag but unsubscribes from the topic; failures are logged at info level.
     */
    @Override
    public void deleteTag(INTLBaseParams params, String tag) {
        INTLLog.i(" [ " + params.seq_id_ + " ] entry, tag : " + tag);

        if (!isGooglePlayServiceAvailable(params)) {
            return;
        }

        FirebaseMessaging.getInstance()
                .unsubscribeFromTopic(tag)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            INTLLog.i(" [ " + params.seq_id_ + " ] unsubscribeFromTopic success");
                            INTLResult retObj =
                                    new INTLResult(params.method_id_, 0);
                            IT.onPluginRetCallback(INTLObserverID.INTL_OBSERVER_ID_PUSH_BASE_RESULT, retObj, params.seq_id_);
                        } else {
                            Exception e = task.getException();
                            INTLLog.i(" [ " + params.seq_id_ + " ] unsubscribeFromTopic failed " +
                                    (e != null ? e.getMessage() : ""));
                            INTLResult retObj =
                                    new INTLResult(params.method_id_, 9999);
                            if (e != null) {
                                retObj.third_msg_ = e.getMessage();
                            }
                            IT.onPluginRetCallback(INTLObserverID.INTL_OBSERVER_ID_PUSH_BASE_RESULT, retObj, params.seq_id_);
                        }
                    }
                });
    }

    /**
     * The notification is only logged, not scheduled; the caller always gets the fixed codes 7 and
     * -1.
     */
    @Override
    public void addLocalNotification(INTLBaseParams params, INTLLocalNotification localNotification) {
        INTLLog.i("[" + params.seq_id_ + "] entry, localNotification : " + localNotification);
        INTLResult ret = new INTLResult(7, -1, "");
        ret.method_id_ = params.method_id_;
        IT.onPluginRetCallback(INTLObserverID.INTL_OBSERVER_ID_PUSH_BASE_RESULT, ret, params.seq_id_);
    }

    /**
     * Nothing is cleared; this reports the same fixed result as addLocalNotification.
     */
    @Override
    public void clearLocalNotifications(INTLBaseParams params) {
        INTLLog.i("[" + params.seq_id_ + "] entry");
        INTLResult ret = new INTLResult(7, -1, "");
        ret.method_id_ = params.method_id_;
        IT.onPluginRetCallback(INTLObserverID.INTL_OBSERVER_ID_PUSH_BASE_RESULT, ret, params.seq_id_);
    }
}
