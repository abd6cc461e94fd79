package com.fenvitix.api.compliance;

/**
 * Module reached through INTLSDK; no job of this layer calls into it.
 */
public class INTLCompliance {
}
