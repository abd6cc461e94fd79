package com.fenvitix.api.notice;

/**
 * Module reached through INTLSDK; no job of this layer calls into it.
 */
public class INTLNotice {
}
