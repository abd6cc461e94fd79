package com.fenvitix.api.permission;

/**
 * Module reached through INTLSDK; no job of this layer calls into it.
 */
public class INTLPermission {
}
