package com.fenvitix.api.webview;

/**
 * Module reached through INTLSDK; nothing in this layer calls into it.
 */
public class INTLWebView {
}
