package com.fenvitix.api.group;

/**
 * Module reached through INTLSDK; nothing in this layer calls into it.
 */
public class INTLGroup {
}
