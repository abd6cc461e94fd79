package com.fenvitix.api.group;

/**
 * Module reached through INTLSDK; no job of this layer calls into it.
 */
public class INTLGroup {
}
