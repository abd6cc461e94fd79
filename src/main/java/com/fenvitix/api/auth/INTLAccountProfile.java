package com.fenvitix.api.auth;

/**
 * Account profile passed to sign-in calls; the sign-in service is not rebuilt here.
 */
public class INTLAccountProfile {
}
