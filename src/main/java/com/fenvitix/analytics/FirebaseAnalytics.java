/*
 * Sends the SDK's analytics calls to Firebase Analytics. init posts doInit to the main looper,
 * either at once or after FIREBASE_DELAY_INIT_TIME seconds. doInit makes sure a FirebaseApp
 * exists, sets the static mFirebaseAnalytics, applies any consent stored earlier, passes the FCM
 * token to PushTokenManager, and starts asynchronous lookups that fill mInstanceId and
 * mInstallationId. The report methods build a Bundle tagged with "xwid", drop param values longer
 * than 100 characters, and log through mFirebaseAnalytics; they return without logging while it is
 * null. getUAID reads the cached ids, so it returns "" until both lookups have completed.
 */
package com.fenvitix.analytics;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;
import com.fenvitix.api.INTLSDK;
import com.fenvitix.api.auth.INTLAuthResult;
import com.fenvitix.api.config.INTLConfig;
import com.fenvitix.core.analytics.AnalyticsInterface;
import com.fenvitix.core.push.PushTokenManager;
import com.fenvitix.foundation.EmptyUtils;
import com.fenvitix.foundation.INTLLog;
import com.fenvitix.tools.IT;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseAnalytics implements AnalyticsInterface {

	/**
	 * The config value is read in seconds.
	 */
	private static final String FIREBASE_DELAY_INIT_TIME = "FIREBASE_DELAY_INIT_TIME";

	/**
	 * Used as the event name when reportEvent or reportRevenue receives an empty name.
	 */
	private static final String DEFAULT_EVENT_NAME = "default_event";

	/**
	 * Static, so it is shared by every instance, and only doInit assigns it. Null means not
	 * initialized, and every report and id method checks it before use.
	 */
	public static com.google.firebase.analytics.FirebaseAnalytics mFirebaseAnalytics = null;
	/**
	 * Consent set before doInit made the instance, applied by doInit.
	 */
	private static Map<com.google.firebase.analytics.FirebaseAnalytics.ConsentType, com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus> sPendingConsent;
	/**
	 * Set only by getInstanceIdAsync's callback, and null until the first successful lookup.
	 */
	private String mInstanceId;
	/**
	 * Set only by getInstallationIdAsync's callback, and null until the first successful lookup.
	 */
	private String mInstallationId;

	/**
	 * Initializes only when the application context has no FirebaseApp yet, so repeated calls do
	 * not create a second one.
	 */
	private static void ensureFirebaseAppInitialized() {
		if (INTLSDK.getActivity() == null) {
			INTLLog.e("ensureFirebaseAppInitialized failed, activity is null");
			return;
		}
		if (FirebaseApp.getApps(INTLSDK.getActivity().getApplicationContext()).isEmpty()) {
			INTLLog.i("FirebaseApp not initialized, calling FirebaseApp.initializeApp()");
			FirebaseApp.initializeApp(INTLSDK.getActivity().getApplicationContext());
		}
	}

	@Override
	public void init() {

		INTLLog.i("Firebase Report init start");

		// The default of 0 means doInit is posted with no delay.
		int delayTime = INTLConfig.getConfig(FIREBASE_DELAY_INIT_TIME, 0);
		if (delayTime > 0) {
			INTLLog.i("Firebase Analytics delay init enabled, delay time: " + delayTime + "s");
			// Seconds are converted with a long multiply, so 5 becomes 5000 ms and large values do
			// not overflow int.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					INTLLog.i("Firebase Analytics delay init timer fired, start initializing");
					doInit();
				}
			}, delayTime * 1000L);
		} else {
			// Even with no delay, doInit is posted rather than called, so it runs on the main
			// thread after init returns. Reports made in between find mFirebaseAnalytics null and
			// are dropped.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					doInit();
				}
			});
		}
	}

	private void doInit() {
		// There is no retry, so mFirebaseAnalytics stays null and every later report is skipped.
		if (INTLSDK.getActivity() == null) {
			INTLLog.e("Firebase Analytics doInit failed, activity is null");
			return;
		}

		ensureFirebaseAppInitialized();
		mFirebaseAnalytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(INTLSDK.getActivity().getApplicationContext());
		// Consent stored by setConsent before this point is applied right after the instance
		// exists, then cleared so it is applied only once.
		if (sPendingConsent != null) {
			mFirebaseAnalytics.setConsent(sPendingConsent);
			sPendingConsent = null;
		}

		// The token arrives asynchronously. A failed task or null result is only logged and is not
		// retried here.
		FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
			@Override
			public void onComplete(Task<String> task) {
				if (!task.isSuccessful() || null == task.getResult()) {
					INTLLog.w("FirebaseAnalytics doInit getToken failed");
					return;
				}
				final String fcmToken = task.getResult();
				INTLLog.i("FirebaseAnalytics doInit fcmToken = " + fcmToken);
				PushTokenManager.getInstance().refreshToken(fcmToken);
			}
		});

		// Both lookups must start after mFirebaseAnalytics is assigned, because each one returns
		// early while it is null.
		getInstanceIdAsync();
		getInstallationIdAsync();

		IT.reportPlugin("INTLFirebase", "21.0.0", "Firebase", "21.0.0", "");
		INTLLog.i("FirebaseAnalytics version : 23.0.0, FirebaseCommon version : 21.0.0");
		
		boolean startEnable = INTLConfig.getConfig("ANALYTICS_CHANNEL_START_ENABLE", false);
		if (startEnable) {
			INTLLog.i("[AnalyticsFirebase]: channel start invoked");
			reportEvent(IT.createSequenceId(), "channel_start", null, "");
		}
	}

	@Override
	public void reportEvent(String sequence, String eventName, HashMap<String, String> params, String extraJson) {

		INTLLog.i("[" + sequence + "] reportEvent eventName : " + eventName + ", params : " + (params != null ? params.toString() : "NULL") + " extraJson : " + extraJson);

		// An empty name is replaced with "default_event" rather than dropping the event.
		if (EmptyUtils.isEmpty(eventName)){
			INTLLog.e("eventName is null");
			eventName = DEFAULT_EVENT_NAME;
		}

        Bundle bundle = new Bundle();

		String xwid = IT.getUUId();
		bundle.putString("xwid", xwid);
		INTLLog.i("[ seqID=" + sequence + " ] xwid="+xwid);
		
		if (params != null) {
			// Only for this event name, a "value" param is sent as a long instead of a string.
			if (eventName.equals("ad_revenue_paid")) {
				Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry<String, String> entry = it.next();
					// The limit is strict: a 101-character value is dropped and a 100-character
					// one is kept. Null values pass this check and are still put.
					if (null != entry.getValue() && entry.getValue().length() > 100) {
						INTLLog.w("[seqID=" + sequence + "] Discarding param with value length > 100, key: " + entry.getKey());
						continue;
					}
					// "1200" is stored as the long 1200, while "12.5" fails to parse and is stored
					// as the string "12.5". The length check above runs first.
					if (entry.getKey().equals("value")) {
						try {
							long value = Long.parseLong(entry.getValue());
							bundle.putLong("value", value);
						} catch (NumberFormatException e) {
							INTLLog.e("[seqID=" + sequence + "] Failed to parse value as long: " + entry.getValue() + ", error: " + e.getMessage());
							bundle.putString(entry.getKey(), entry.getValue());
						}
						continue;
					}

					bundle.putString(entry.getKey(), entry.getValue());
				}
			} else {
				Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry<String, String> entry = it.next();
					if (null != entry.getValue() && entry.getValue().length() > 100) {
						INTLLog.w("[seqID=" + sequence + "] Discarding param with value length > 100, key: " + entry.getKey());
						continue;
					}
					bundle.putString(entry.getKey(), entry.getValue());
				}
			}
		}

		// The bundle is built before this check, so when not initialized the work is done but the
		// event is still dropped.
		if(mFirebaseAnalytics == null){
			INTLLog.e("Firebase cannot reportEvent, init first please");
			return;
		}
		mFirebaseAnalytics.logEvent(eventName, bundle);
	}
	@Override
	public void reportRevenue(String sequence, String eventName, String currency, String revenueValue, HashMap<String, String> params, String extraJson) {

		INTLLog.i("[" + sequence + "] reportRevenue eventName : " + eventName + ", params : " + (params != null ? params.toString() : "NULL") 
				+ " extraJson : " + extraJson);

		if (!EmptyUtils.isNonEmpty(eventName)){
			INTLLog.e("eventName is null");
			eventName = DEFAULT_EVENT_NAME;
		}

		Bundle bundle = new Bundle();

		String xwid = IT.getUUId();
		bundle.putString("xwid", xwid);
		INTLLog.i("[ seqID=" + sequence + " ] xwid="+xwid);
		
		if (params != null) {
			Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, String> entry = it.next();
				if (null != entry.getValue() && entry.getValue().length() > 100) {
					INTLLog.w("[seqID=" + sequence + "] Discarding param with value length > 100, key: " + entry.getKey());
					continue;
				}
				bundle.putString(entry.getKey(), entry.getValue());
			}
		}

		// Add currency and value to bundle
		bundle.putString("currency", currency);
		// currency and value are written after params, so they replace any params with the same
		// keys. Non-numeric revenueValue throws NumberFormatException here, before the
		// initialization check.
		bundle.putDouble("value", Double.parseDouble(revenueValue));
		
		if (mFirebaseAnalytics == null) {
			INTLLog.e("Firebase cannot reportRevenue, init first please");
			return;
		}
		mFirebaseAnalytics.logEvent(eventName, bundle);
	}

	/**
	 * Any status other than exactly "denied" counts as GRANTED, so "Denied" or "" grant consent.
	 * Keys other than the four listed are ignored, and malformed JSON is logged with no consent
	 * set. Before doInit the consent is kept and doInit applies it.
	 */
	@Override
	public void setConsent(String resultJson) {

		try {
			INTLLog.i("FirebaseAnalytics setConsent: resultJson = " + resultJson);

			// Malformed JSON jumps to the catch, so no consent is set and any earlier stored
			// consent stays as it was.
			JSONObject jsonObject = new JSONObject(resultJson);

			// Only recognized consent types enter the map, so types absent from the JSON are left
			// out of what is sent.
			Map<com.google.firebase.analytics.FirebaseAnalytics.ConsentType, com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus> consentMap = new EnumMap<>(com.google.firebase.analytics.FirebaseAnalytics.ConsentType.class);

			Iterator<String> keys = jsonObject.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				String status = jsonObject.getString(key);
				com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus consentStatus = com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus.GRANTED;
				if (status.equals("denied")) {
					consentStatus = com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus.DENIED;
				}
				if (key.equals("ad_storage")) {
					consentMap.put(com.google.firebase.analytics.FirebaseAnalytics.ConsentType.AD_STORAGE, consentStatus);
				} else if (key.equals("analytics_storage")) {
					consentMap.put(com.google.firebase.analytics.FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, consentStatus);
				} else if (key.equals("ad_user_data")) {
					consentMap.put(com.google.firebase.analytics.FirebaseAnalytics.ConsentType.AD_USER_DATA, consentStatus);
				} else if (key.equals("ad_personalization")) {
					consentMap.put(com.google.firebase.analytics.FirebaseAnalytics.ConsentType.AD_PERSONALIZATION, consentStatus);
				}
			}

			INTLLog.i("FirebaseAnalytics setConsent: consentMap = " + consentMap);
			// A second call before doInit replaces the stored map instead of merging with it.
			if (mFirebaseAnalytics == null) {
				INTLLog.w("FirebaseAnalytics setConsent kept until init");
				sPendingConsent = consentMap;
				return;
			}
			mFirebaseAnalytics.setConsent(consentMap);
		} catch(JSONException err){
			INTLLog.i("FirebaseAnalytics Parsing json error: " + err);
		}
	}

	@Override
	public void reportAdRevenue(String sequence, String monetizationNetwork, int mediationNetwork, String currency, double revenue, HashMap<String, String> params, String extraJson) {
		INTLLog.i("[" + sequence + "] reportAdRevenue monetizationNetwork: " + monetizationNetwork
				+ ", mediationNetwork: " + mediationNetwork
				+ ", currency: " + currency
				+ ", revenue: " + revenue
				+ ", params: " + (params != null ? params.toString() : "NULL")
				+ ", extraJson: " + extraJson);
				
		// Unlike reportEvent, this check runs before the bundle is built.
		if (mFirebaseAnalytics == null) {
			INTLLog.e("Firebase cannot reportAdRevenue, init first please");
			return;
		}
		
		Bundle bundle = new Bundle();
		String xwid = IT.getUUId();
		bundle.putString("xwid", xwid);
		INTLLog.i("[ seqID=" + sequence + " ] xwid="+xwid);
		// These fixed keys are written before params and extraJson, so entries with the same keys
		// overwrite them. For example, a "currency" param replaces the currency argument.
		// mediationNetwork is only logged.
		bundle.putString("ad_platform", monetizationNetwork);
		bundle.putString("currency", currency);
		bundle.putDouble("value", revenue);
	
		// 添加参数
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (null != entry.getValue() && entry.getValue().length() > 100) {
					INTLLog.w("[seqID=" + sequence + "] Discarding param with value length > 100, key: " + entry.getKey());
					continue;
				}
				bundle.putString(entry.getKey(), entry.getValue());
			}
		}
		
		// 添加 extraJson 参数
		if (EmptyUtils.isNonEmpty(extraJson)) {
			// extraJson entries are merged last and override params. If parsing fails part way,
			// keys already added stay in the bundle.
			try {
				JSONObject extraParams = new JSONObject(extraJson);
				Iterator<String> keys = extraParams.keys();
				
				while(keys.hasNext()) {
					String key = keys.next();
					String value = extraParams.getString(key);
					if (null != value && value.length() > 100) {
						INTLLog.w("[seqID=" + sequence + "] Discarding extraJson param with value length > 100, key: " + key);
						continue;
					}
					bundle.putString(key, value);
				}
			} catch (JSONException e) {
				INTLLog.e("Failed to parse extraJson: " + e.getMessage());
			}
		}
		// The event name is always "ad_impression", whatever the input.
		mFirebaseAnalytics.logEvent("ad_impression", bundle);
	}
	
	/**
	 * Returns null, not "", when uninitialized. If the cached id is empty, this starts a lookup
	 * but returns the current value at once, so the fetched id is seen only by a later call.
	 */
	public String getInstanceID(String sequence){

		if (mFirebaseAnalytics == null) {
			INTLLog.w("[ " + sequence + "] INTLFirebase getInstanceID skipped, FirebaseAnalytics not initialized yet");
			return null;
		}

		if (EmptyUtils.isEmpty(mInstanceId))
		{
			getInstanceIdAsync();
		}

		INTLLog.i("[ " + sequence + "] INTLFirebase getInstanceID is: " + mInstanceId);
		return mInstanceId;
    }

	@Override
	public void onLoginNotify(INTLAuthResult result) {
        
	}

	@Override
	public void onLogoutNotify() {
        
	}

	/**
	 * 获取 instanceId 与 installationId，以","分隔
	 * @return "instanceId,installationId"，任一为空时返回空字符串
	 */
	@Override
	public String getUAID() {

		INTLLog.i("Firebase getUAID");

		if (mFirebaseAnalytics == null) {
			INTLLog.w("Firebase getUAID skipped, FirebaseAnalytics not initialized yet");
			return "";
		}

		String instanceId = getInstanceID("");
		String installationId = getInstallationID("");

		// Both ids must be present, giving for example "abc,def". If either lookup has not
		// finished or has failed, the result is "".
		if(!EmptyUtils.isEmpty(instanceId) && !EmptyUtils.isEmpty(installationId)){
			INTLLog.i("Firebase getUAID success");

			return instanceId + "," + installationId;
		}
		return "";
	}

	private void getInstanceIdAsync() {
		if (mFirebaseAnalytics == null) {
			INTLLog.w("Firebase getInstanceIdAsync skipped, FirebaseAnalytics not initialized yet");
			return;
		}

		mFirebaseAnalytics.getAppInstanceId().addOnCompleteListener(new OnCompleteListener<String>() {
					@Override
					public void onComplete(Task<String> task) {
						// A successful task is stored as it is, and a failed one leaves the
						// previous value in place.
						if (task.isSuccessful()) {
							mInstanceId = task.getResult();
						} else {
							INTLLog.e("Firebase: Unable to get Instance ID");
						}
					}
				});
	}

	/**
	 * Works like getInstanceID: returns null when uninitialized and may return a stale or null id
	 * while a lookup runs.
	 */
	public String getInstallationID(String sequence){

		if (mFirebaseAnalytics == null) {
			INTLLog.w("[ " + sequence + "] INTLFirebase getInstallationID skipped, FirebaseAnalytics not initialized yet");
			return null;
		}

		if (EmptyUtils.isEmpty(mInstallationId))
		{
			getInstallationIdAsync();
		}

		INTLLog.i("[ " + sequence + "] INTLFirebase getInstallationID is: " + mInstallationId);
		return mInstallationId;
	}

	private void getInstallationIdAsync() {
		// FirebaseInstallations does not use mFirebaseAnalytics, but this guard still blocks the
		// lookup until doInit has run.
		if (mFirebaseAnalytics == null) {
			INTLLog.w("Firebase getInstallationIdAsync skipped, FirebaseAnalytics not initialized yet");
			return;
		}

		FirebaseInstallations.getInstance().getId().addOnCompleteListener(new OnCompleteListener<String>() {
			@Override
			public void onComplete(Task<String> task) {
				if (task.isSuccessful()) {
					mInstallationId = task.getResult();
				} else {
					INTLLog.e("Firebase: Unable to get Installation ID");
				}
			}
		});
	}
	
}
