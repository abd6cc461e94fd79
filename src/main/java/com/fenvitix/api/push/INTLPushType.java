package com.fenvitix.api.push;

/**
 * How a push reached the game.
 */
public enum INTLPushType {
    REMOTE_NOTIFICATION_FOREGROUND(1),
    REMOTE_NOTIFICATION_ClICK(2);

    private final int mValue;

    INTLPushType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
