package com.fenvitix.api.permission;

/**
 * Module reached through INTLSDK; nothing in this layer calls into it.
 */
public class INTLPermission {
}
