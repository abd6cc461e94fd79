package com.fenvitix.core;

import com.fenvitix.api.INTLResult;

/**
 * An asynchronous answer inside the SDK: onNotify with the value, or onResult with an error.
 */
public interface INTLInnerCallback<T> {
    void onResult(INTLResult result);

    void onNotify(T respond);
}
