package com.fenvitix.api.compliance;

/**
 * Module reached through INTLSDK; nothing in this layer calls into it.
 */
public class INTLCompliance {
}
