/*
 * Pairs a device fact with a code telling whether it was read; the one-argument constructor marks
 * the fact as read with code 0.
 */
package com.fenvitix.core.device_info;

/**
 * One device fact as DeviceInfoCollect reads it: the value, and an error code that is 0 when the
 * value was read, 2 when a permission is missing, 7 when the device does not support it and 100
 * when reading it failed.
 */
public class DeviceInfo<T> {

    public final T value;
    public final int errorCode;

    public DeviceInfo(T value) {
        this(value, 0);
    }

    public DeviceInfo(T value, int errorCode) {
        this.value = value;
        this.errorCode = errorCode;
    }
}
