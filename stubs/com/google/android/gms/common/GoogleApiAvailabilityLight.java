// Stand-in for the Google Play services base library, because Play services can't be had here.
// Locally it asks the device's PackageManager whether the Play services package is installed.
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class GoogleApiAvailabilityLight {

    private static final String TAG = "GoogleApiAvailability";
    private static final String GMS_PACKAGE = "com.google.android.gms";
    private static final GoogleApiAvailabilityLight INSTANCE = new GoogleApiAvailabilityLight();

    public static GoogleApiAvailabilityLight getInstance() {
        return INSTANCE;
    }

    /** SUCCESS when the package com.google.android.gms is installed, else SERVICE_MISSING. */
    public int isGooglePlayServicesAvailable(Context context) {
        try {
            // Only the package's presence is checked here; Play services also answers
            // SERVICE_VERSION_UPDATE_REQUIRED or SERVICE_DISABLED for an old or disabled package.
            context.getPackageManager().getPackageInfo(GMS_PACKAGE, 0);
            return ConnectionResult.SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, GMS_PACKAGE + " is not installed");
            return ConnectionResult.SERVICE_MISSING;
        }
    }
}
