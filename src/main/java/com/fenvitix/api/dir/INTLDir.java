package com.fenvitix.api.dir;

/**
 * Module reached through INTLSDK; no job of this layer calls into it.
 */
public class INTLDir {
}
