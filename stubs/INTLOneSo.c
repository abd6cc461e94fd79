/* Stand-in for the SDK's native core libINTLOneSo.so, which is not here: an empty library, so that
 * INTLSDK.initialize's System.loadLibrary("INTLOneSo") loads and NDKHelper reports it loaded. */
