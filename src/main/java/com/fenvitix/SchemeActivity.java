/*
 * Receives deep links, checks their scheme and forwards the query to the app's main activity.
 * onCreate rejects a missing intent, a missing URI or a scheme that does not start with SCHEME. It
 * turns the query into a Bundle via SchemeLifeCycleObserver.parseUrl2Bundle and adds a marker
 * extra. It then launches either the activity named in app metadata or the package's launch
 * intent. The activity finishes itself on every path.
 */
package com.fenvitix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.fenvitix.foundation.EmptyUtils;
import com.fenvitix.foundation.INTLLog;
import com.fenvitix.tools.IT;
import com.safedk.android.utils.Logger;

public class SchemeActivity extends Activity {
    public static final String SCHEME = "intl";
    public static final String FROM_INTL_SCHEME_ACTIVITY = "fromShemeActivity";
    /**
     * Static and overwritten on each forward that finds a target intent, so it holds the URI of
     * the most recent link forwarded.
     */
    public static Uri SCHEME_URI = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        INTLLog.e("SchemeActivity is onStart");
        Intent intent = getIntent();
        if (intent == null) {
            INTLLog.e("form scheme intent is null");
            finish();
            return;
        }
        Uri data = intent.getData();
        if (data == null) {
            finish();
            return;
        }
        String scheme = data.getScheme();
        INTLLog.i("Uri from scheme is : " + scheme);
        // This is a prefix check, so a scheme such as "intlx" passes as well as "intl".
        if (EmptyUtils.isEmpty(scheme) || !scheme.startsWith(SCHEME)) {
            INTLLog.e("scheme fail for Uri : " + scheme + ", SCHEME : " + SCHEME);
            finish();
            return;
        }
        try {
            String query = data.getQuery();
            Bundle bundle = SchemeLifeCycleObserver.parseUrl2Bundle(query);
            // Added after parsing, so it overrides any query parameter with the same name.
            bundle.putString(FROM_INTL_SCHEME_ACTIVITY, "true");
            INTLLog.i(bundle.toString());
            Intent newIntent = null;
            // A non-empty INTL_GAME_ACTIVITY_CLASS_NAME metadata value wins; otherwise the
            // package's launch intent is used.
            String gameActivityClassName = IT.Meta.readFromAppLN(this,"INTL_GAME_ACTIVITY_CLASS_NAME","");
            if (EmptyUtils.isNonEmpty(gameActivityClassName)) {
                INTLLog.i("Use game's startActivity : " + gameActivityClassName);
                newIntent = new Intent();
                newIntent.setClassName(this, gameActivityClassName);
            } else {
                PackageManager packageManager = getPackageManager();
                String packageName = getPackageName();
                INTLLog.i("Use packageName : " + packageName);
                newIntent = packageManager.getLaunchIntentForPackage(packageName);
            }
            // If no target intent was found, nothing is launched and SCHEME_URI keeps its old
            // value.
            if (newIntent != null) {
                newIntent.putExtras(bundle);
                SCHEME_URI = data;
                INTLLog.i("SCHEME_URI is : " + SCHEME_URI.toString());
                safedk_SchemeActivity_startActivity_966c3551346bcf0b8548f563e37f9f95(this, newIntent);
            }
            finish();
            return;
        } catch (Exception e) {
            finish();
            INTLLog.e("SchemeActivity get startActivity catch error: " + e.getMessage());
            return;
        }
    }

    /**
     * Logs the call, skips a null intent and otherwise starts it from the given activity.
     */
    public static void safedk_SchemeActivity_startActivity_966c3551346bcf0b8548f563e37f9f95(SchemeActivity activity,
            Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/fenvitix/SchemeActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
