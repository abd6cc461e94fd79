package com.fenvitix;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.fenvitix.api.deeplink.INTLDeepLink;
import com.fenvitix.core.interfaces.ILifeCycle;
import com.fenvitix.core.interfaces.IWakeup;
import com.fenvitix.foundation.EmptyUtils;
import com.fenvitix.foundation.INTLLog;

/**
 * Hands the link that came through SchemeActivity to the game, on create or on a new intent.
 */
public class SchemeLifeCycleObserver implements ILifeCycle, IWakeup {

    /**
     * "a=1&b=x%20y" gives {a=1, b=x y}; a null or empty query gives an empty Bundle.
     */
    public static Bundle parseUrl2Bundle(String query) {
        Bundle bundle = new Bundle();
        if (EmptyUtils.isEmpty(query)) {
            return bundle;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                bundle.putString(Uri.decode(pair.substring(0, eq)), Uri.decode(pair.substring(eq + 1)));
            }
        }
        return bundle;
    }

    @Override
    public void notifyReceiveIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(SchemeActivity.FROM_INTL_SCHEME_ACTIVITY)
                || SchemeActivity.SCHEME_URI == null) {
            return;
        }
        INTLLog.i("SchemeLifeCycleObserver got " + SchemeActivity.SCHEME_URI);
        INTLDeepLink.receive(SchemeActivity.SCHEME_URI.toString());
    }
}
