package com.fenvitix.api.webview;

/**
 * Module reached through INTLSDK; no job of this layer calls into it.
 */
public class INTLWebView {
}
