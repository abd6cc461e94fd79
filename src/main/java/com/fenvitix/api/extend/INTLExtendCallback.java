package com.fenvitix.api.extend;

/**
 * Callback types of the sign-in service's session calls, which is not rebuilt here.
 */
public class INTLExtendCallback {
    public interface SeSessionIdCallback {
    }

    public interface SeUserInfoCallback {
    }

    public interface SeTokenCallback {
    }

    public interface SeCreateWorldCallback {
    }
}
