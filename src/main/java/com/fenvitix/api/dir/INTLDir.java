package com.fenvitix.api.dir;

/**
 * Module reached through INTLSDK; nothing in this layer calls into it.
 */
public class INTLDir {
}
