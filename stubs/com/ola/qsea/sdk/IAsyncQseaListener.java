// Stand-in for the Qsea device-id SDK, because its servers can't be had here. Receives the
// answer of IQseaSDK.getQsea.
package com.ola.qsea.sdk;

public interface IAsyncQseaListener {
    void onQseaDispatch(Qsea qsea);
}
