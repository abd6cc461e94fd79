/*
 * Relays network changes to the Qsea upload. Once registered with NetworkStateReceiver through
 * addNetworkObserver, each change to a connected type triggers
 * QseaLifeCycleObserver.fetchQ36AndUpload. removeNetworkObserver stops these callbacks.
 */
package com.fenvitix.common;

import com.fenvitix.QseaLifeCycleObserver;
import com.fenvitix.core.dns.NetworkStateInterface;
import com.fenvitix.core.dns.NetworkStateReceiver;
import com.fenvitix.core.dns.NetworkType;
import com.fenvitix.foundation.INTLLog;

public class QseaNetworkMonitor implements NetworkStateInterface {

    @Override
    public void OnRecvNetworkStateChanged(NetworkType type) {
        INTLLog.i("INTL Qsea OnRecvNetworkStateChanged");
        // Only the listed connected types trigger an upload; any other type is only logged.
        if (type == NetworkType.NETWORK_4G ||
                type == NetworkType.NETWORK_5G ||
                type == NetworkType.NETWORK_3G ||
                type == NetworkType.NETWORK_2G ||
                type == NetworkType.NETWORK_MOBILE ||
                type == NetworkType.NETWORK_WIFI ||
                type == NetworkType.NETWORK_WIRED) {
            QseaLifeCycleObserver.fetchQ36AndUpload();
        }
    }

    public void addNetworkObserver(){
        NetworkStateReceiver.addNetworkObserver(this);
    }
    public void removeNetworkObserver(){
        NetworkStateReceiver.removeNetworkObserver(this);
    }

}
