package com.fenvitix.api.auth;

/**
 * The game's observer for sign-in results; the sign-in service is not rebuilt here.
 */
public interface INTLAuthObserver {
}
