package com.fenvitix.api.lbs;

/**
 * Module reached through INTLSDK; no job of this layer calls into it.
 */
public class INTLLBS {
}
