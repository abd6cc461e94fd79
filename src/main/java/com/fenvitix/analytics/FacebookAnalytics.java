/*
 * Sends the SDK's analytics calls to the Facebook SDK's app event logger. init starts the Facebook
 * SDK through FacebookUtil, asks for a deferred app link, and may log a "channel_start" event.
 * reportEvent and reportRevenue run the same three guards in order: a non-empty event name, an
 * activity from INTLSDK, and an initialized FacebookSdk. After the guards, each copies its params
 * into a Bundle tagged with "xwid", strips blocked keys, and hands the Bundle to a new
 * AppEventsLogger. The deferred link callback forwards the target URI to INTLDeepLink and uses
 * convertToJson only to build its log line.
 */
package com.fenvitix.analytics;

import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.fenvitix.api.INTLSDK;
import com.fenvitix.api.auth.INTLAuthResult;
import com.fenvitix.api.config.INTLConfig;
import com.fenvitix.api.deeplink.INTLDeepLink;
import com.fenvitix.api.tool.INTLTools;
import com.fenvitix.common.FacebookUtil;
import com.fenvitix.core.analytics.AnalyticsInterface;
import com.fenvitix.foundation.EmptyUtils;
import com.fenvitix.foundation.INTLLog;
import com.fenvitix.tools.IT;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookAnalytics implements AnalyticsInterface{

	@Override
	public void init() {
		INTLLog.i("Facebook Analytics init");

		FacebookUtil.initialize("");
		// The fetch is asynchronous, so the deep link may arrive after init has returned and after
		// channel_start has been reported.
		fetchDeferredDeepLink();

		// Defaults to true here, while FirebaseAnalytics defaults the same key to false.
		boolean startEnable = INTLConfig.getConfig("ANALYTICS_CHANNEL_START_ENABLE", true);
		if (startEnable) {
			INTLLog.i("[AnalyticsFacebook]: channel start invoked");
			// This goes through reportEvent's guards, so if FacebookSdk is not initialized yet the
			// event is dropped with a warning.
			reportEvent(IT.createSequenceId(), "channel_start",null, "");
		}
	}

	@Override
	public void reportEvent(String sequence, String eventName, HashMap<String, String> params, String extraJson) {
		
		INTLLog.i("[ " + sequence + " ] reportEvent eventName : " + eventName + ", params : " + (params != null ? params.toString() : "NULL") + " extraJson : " + extraJson);

		// An empty name drops the event, whereas FirebaseAnalytics substitutes "default_event"
		// instead.
		if (EmptyUtils.isEmpty(eventName)){
			INTLLog.e("[ " + sequence + "] must specify the eventName");
			return;
		}

		if (INTLSDK.getActivity() == null) {
			INTLLog.e("[ " + sequence + "] must execute INTLSDK.initialize() first !!!");
			return;
		}

		// Nothing is queued, so events reported before the Facebook SDK finishes initializing are
		// lost.
		if (!FacebookSdk.isInitialized()) {
			INTLLog.w("[ " + sequence + "] Facebook reportEvent skipped, FacebookSdk not initialized yet");
			return;
		}

		AppEventsLogger logger = AppEventsLogger.newLogger(INTLSDK.getActivity());

		Bundle bundle = new Bundle();
		// "xwid" is put first, so a params entry with the key "xwid" overwrites it, and
		// blocked-key removal can then drop it.
		String xwid = IT.getUUId();
		bundle.putString("xwid", xwid);
		INTLLog.i("[ seqID=" + sequence + " ] xwid=" + xwid);

		// The size check only skips the log line, because an empty map would add nothing anyway.
		if (params != null && params.size() > 0) {
			INTLLog.i("[" + sequence + "] Facebook report with eventName : " + eventName + " and has parameters");
			Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, String> entry = it.next();
				bundle.putString(entry.getKey(), entry.getValue());
			}
		}
		// Remove blocked keys from event params
		INTLTools.removeBlockKeysFromEventParams(bundle, extraJson, "Facebook");
		
		logger.logEvent(eventName,bundle);
	}

	@Override
	public void reportRevenue(String sequence, String eventName, String currency, String value, HashMap<String, String> params, String extraJson) {

		INTLLog.i("[ " + sequence + " ] reportRevenue eventName : " + eventName + ", currency : "+ currency + ", revenueValue : " + value + ", params : " + (params != null ? params.toString() : "NULL") + ", extraJson : " + extraJson);

		if (EmptyUtils.isEmpty(eventName)){
			INTLLog.e("[ " + sequence + "] must specify the eventName");
			return;
		}

		if (INTLSDK.getActivity() == null) {
			INTLLog.e("[ " + sequence + "] must execute INTLSDK.initialize() first !!!");
			return;
		}

		if (!FacebookSdk.isInitialized()) {
			INTLLog.w("[ " + sequence + "] Facebook reportRevenue skipped, FacebookSdk not initialized yet");
			return;
		}
		
		AppEventsLogger logger = AppEventsLogger.newLogger(INTLSDK.getActivity());
		
		INTLLog.i("[" + sequence + "] Facebook report with eventName : " + eventName + " and has parameters");
		Bundle bundle = new Bundle();

		String xwid = IT.getUUId();
		INTLLog.i("[ seqID=" + sequence + " ] xwid=" + xwid);
		bundle.putString("xwid", xwid);

		// Unlike reportEvent there is no size check, and an empty map just adds no entries.
		if (params != null) {
			Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, String> entry = it.next();
				bundle.putString(entry.getKey(), entry.getValue());
			}
		}

		// Remove blocked keys from event params
		INTLTools.removeBlockKeysFromEventParams(bundle, extraJson, "Facebook");
		// The text is parsed as a double and then wrapped, so "4.99" becomes 4.99. Non-numeric
		// text throws NumberFormatException, and a currency that is not an ISO 4217 code throws
		// IllegalArgumentException. Neither exception is caught here.
		logger.logPurchase(BigDecimal.valueOf(Double.parseDouble(value)), Currency.getInstance(currency), bundle);
	}
	@Override
	public void onLoginNotify(INTLAuthResult result) {
		
	}
	@Override
	public void onLogoutNotify() {
		
	}

	/**
	 * 获取Facebook匿名id
	 * @return Facebook匿名id
	 */
	@Override
	public String getUAID() {
		
		INTLLog.i("Facebook getUAID");
		
		// Returns an empty string rather than null, so callers can concatenate the result without
		// a null check.
		if (!FacebookSdk.isInitialized()) {
			INTLLog.w("Facebook getUAID skipped, FacebookSdk not initialized yet");
			return "";
		}
		AppEventsLogger.newLogger(INTLSDK.getActivity());
		return AppEventsLogger.getAnonymousAppDeviceGUID(INTLSDK.getActivity());
	}

	private void fetchDeferredDeepLink() {
        AppLinkData.fetchDeferredAppLinkData(INTLSDK.getActivity(),
                new AppLinkData.CompletionHandler() {
                    @Override
                    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                        // The SDK hands back null when no deferred link exists for this install.
                        if (appLinkData == null) {
                            INTLLog.i("onDeferredAppLinkDataFetched: null");
                            return;
                        }

                        INTLLog.d("onDeferredAppLinkDataFetched: uri: "+ appLinkData.getTargetUri()
                                + ", AppLinkData: " + appLinkData.getAppLinkData()
                                + ", isAutoAppLink: " + appLinkData.isAutoAppLink()
                                + ", PromotionCode: " + appLinkData.getPromotionCode()
                                + ", Ref: " + appLinkData.getRef()
                                + ", RefererData: " + appLinkData.getRefererData()
                                + ", ArgumentBundle: " + appLinkData.getArgumentBundle()
                                + ", isAutoAppLink:" + appLinkData.isAutoAppLink());
                        INTLLog.i("Fetch facebook deferred deep link, targetUri="
                                + appLinkData.getTargetUri()
                                + ", bundle=" + convertToJson(appLinkData.getArgumentBundle()));
                        // A missing target URI is passed on as "", so INTLDeepLink.receive is
                        // never given null from here.
                        INTLDeepLink.receive(appLinkData.getTargetUri() == null ? "" : appLinkData.getTargetUri().toString());
                    }
                }
        );
    }

    /**
     * Nested Bundles become nested JSON objects, other non-null values are stored through
     * toString, and null values are skipped. For example, {a=1, b={c=true}} becomes
     * {"a":"1","b":{"c":"true"}}. A JSONException stops the loop, and the partly filled object is
     * still returned.
     */
    private JSONObject convertToJson(Bundle bundle) {
        JSONObject json = new JSONObject();
        if (bundle == null) {
            return json;
        }

        try {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof Bundle) {
                    json.put(key, convertToJson((Bundle) value));
                } else if (value != null) {
                    json.put(key, value.toString());
                }
            }
        } catch (JSONException e) {
            INTLLog.w("convertToJsonString error: " + e.getMessage() + " bundle: " + bundle);
        }
        return json;
    }
}
