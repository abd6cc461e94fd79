/*
 * Keeps one process-wide list of token listeners without duplicates, and calls each one in order
 * on refreshToken.
 */
package com.fenvitix.core.push;

import com.fenvitix.core.interfaces.INewToken;
import com.fenvitix.foundation.INTLLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each push token it is given to every token listener.
 */
public class PushTokenManager {
    private static final PushTokenManager sInstance = new PushTokenManager();
    private final List<INewToken> mListeners = new CopyOnWriteArrayList<>();

    public static PushTokenManager getInstance() {
        return sInstance;
    }

    public void addTokenListener(INewToken listener) {
        // Checked with equals, so the same listener added twice is called only once.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /**
     * The token isn't stored, so a listener added after a refresh doesn't receive it.
     */
    public void refreshToken(String token) {
        INTLLog.i("refreshToken to " + mListeners.size() + " listeners");
        for (INewToken listener : mListeners) {
            listener.onNewToken(token);
        }
    }
}
