package com.fenvitix.api.lbs;

/**
 * Module reached through INTLSDK; nothing in this layer calls into it.
 */
public class INTLLBS {
}
