// Stand-in for the Google Play services base library, because Play services can't be had here.
// The two availability codes GoogleApiAvailabilityLight answers.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
}
