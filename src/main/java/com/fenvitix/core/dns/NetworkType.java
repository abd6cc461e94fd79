/*
 * The ordinals run from 0 for NETWORK_UNKNOWN to 7 for NETWORK_WIRED.
 */
package com.fenvitix.core.dns;

/**
 * Network kinds; NetworkStateReceiver sends the ordinal, so the order is fixed.
 */
public enum NetworkType {
    NETWORK_UNKNOWN,
    NETWORK_WIFI,
    NETWORK_MOBILE,
    NETWORK_2G,
    NETWORK_3G,
    NETWORK_4G,
    NETWORK_5G,
    NETWORK_WIRED
}
