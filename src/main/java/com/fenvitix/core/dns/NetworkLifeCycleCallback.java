/*
 * Registers a NetworkStateReceiver for connectivity broadcasts on the application context when the
 * activity is created, and unregisters it when the activity is destroyed; the receiver reference
 * doubles as the registered flag.
 */
package com.fenvitix.core.dns;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.fenvitix.api.INTLSDK;
import com.fenvitix.core.interfaces.ILifeCycle;
import com.fenvitix.foundation.INTLLog;

/**
 * Listens for connectivity changes while the game activity lives.
 */
public class NetworkLifeCycleCallback implements ILifeCycle {
    private NetworkStateReceiver mReceiver;
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mContext = INTLSDK.getActivity().getApplicationContext();
        mReceiver = new NetworkStateReceiver();
        mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        INTLLog.i("NetworkStateReceiver registered");
    }

    @Override
    public void onDestroy() {
        // The field is null after the first unregister, so a second onDestroy, or one without a
        // prior onCreate, does nothing.
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
            INTLLog.i("NetworkStateReceiver unregistered");
        }
    }
}
