/*
 * Public string constants for the Firebase integration: debug tag, plugin name, channel name and
 * analytics version label.
 */
package com.fenvitix;

public class FirebaseCommon {
    public static final String INTL_FIREBASE_DEBUG = "Firebase";
    public static final String INTL_FIREBASE_PLUGIN = "INTLFirebase";
    public static final String INTL_FIREBASE_CHANNEL = "Firebase";
    public static final String INTL_FIREBASE_ANALYTICS_VERSION = "23.0.0";
}
