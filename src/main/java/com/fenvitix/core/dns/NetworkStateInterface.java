/*
 * A listener given a NetworkType when the network state changes.
 */
package com.fenvitix.core.dns;

public interface NetworkStateInterface {
    void OnRecvNetworkStateChanged(NetworkType type);
}
