/*
 * Receives every token PushTokenManager.refreshToken hands out, once per call.
 */
package com.fenvitix.core.interfaces;

public interface INewToken {
    void onNewToken(String newToken);
}
