package com.fenvitix.api.notice;

/**
 * Module reached through INTLSDK; nothing in this layer calls into it.
 */
public class INTLNotice {
}
