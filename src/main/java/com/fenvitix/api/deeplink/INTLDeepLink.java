package com.fenvitix.api.deeplink;

import com.fenvitix.foundation.INTLLog;
import com.fenvitix.tools.IT;

/**
 * Hands a deep link the app received to the game.
 */
public class INTLDeepLink {
    public static void receive(String url) {
        INTLLog.i("deep link received: " + url);
        IT.sendToGame("OnDeepLinkReceived", url);
    }
}
