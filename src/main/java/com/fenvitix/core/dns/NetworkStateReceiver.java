/*
 * Tracks the device's current connection class and passes changes on to registered listeners. Each
 * broadcast received runs SaveNetworkType, which classifies the active network with
 * GetNetworkType. Only when the result differs from the stored LastNet does it record the new
 * type, read the SIM carrier code, and notify IT.notifyNetworkChanged and then every observer.
 * Observers live in a static list shared by all instances, and a newly added observer is told the
 * stored type at once.
 */
package com.fenvitix.core.dns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.fenvitix.foundation.INTLLog;
import com.fenvitix.tools.IT;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkStateReceiver extends BroadcastReceiver {

    /**
     * Last classified type, shared by all receivers; it starts as NETWORK_UNKNOWN, so a first
     * reading of NETWORK_UNKNOWN notifies nobody.
     */
    private static NetworkType LastNet = NetworkType.NETWORK_UNKNOWN;
    
    /**
     * Copy-on-write list, so the loop in SaveNetworkType walks a snapshot and an observer may add
     * or remove observers inside its callback without breaking that loop.
     */
    private static final List<NetworkStateInterface> networkStateObservers = new CopyOnWriteArrayList<>();
    
    @Override
    public void onReceive(Context context, Intent intent){
	    INTLLog.i("network changed");
	    SaveNetworkType(context);
    }
    
    
    public static void addNetworkObserver(NetworkStateInterface observer) {
        if (observer == null) {
            INTLLog.w("NetworkStateReceiver addNetworkObserver: observer is null");
            return;
        }
        
        // Duplicates are judged by equals through contains, so registering the same observer twice
        // keeps one entry.
        if (!networkStateObservers.contains(observer)) {
            networkStateObservers.add(observer);
            INTLLog.i("NetworkStateReceiver addNetworkObserver: " + observer.getClass().getSimpleName() + ", total observers: " + networkStateObservers.size());
        } else {
            INTLLog.i("NetworkStateReceiver addNetworkObserver: observer already exists " + observer.getClass().getSimpleName());
        }
        
        // Runs even for an observer that is already registered, handing it the stored LastNet so
        // it starts from the current state; an exception it throws is logged and not passed to the
        // caller.
        try {
            observer.OnRecvNetworkStateChanged(LastNet);
        } catch (Exception e) {
            INTLLog.w("NetworkStateReceiver addNetworkObserver callback exception: " + e.getMessage());
        }
    }
    
    
    public static void removeNetworkObserver(NetworkStateInterface observer) {
        // remove returns false for an observer that was never registered, so nothing is logged in
        // that case.
        if (observer != null && networkStateObservers.remove(observer)) {
            INTLLog.i("NetworkStateReceiver removeNetworkObserver: " + observer.getClass().getSimpleName() + ", remaining observers: " + networkStateObservers.size());
        }
    }
    

    public static void clearAllObservers() {
        int count = networkStateObservers.size();
        networkStateObservers.clear();
        INTLLog.i("NetworkStateReceiver clearAllObservers: cleared " + count + " observers");
    }
    

    public static int getObserverCount() {
        return networkStateObservers.size();
    }
    

    public static void SaveNetworkType(Context context){
        NetworkType currentNet = GetNetworkType(context);
        // Enum identity comparison; repeated broadcasts with the same type, e.g. WIFI then WIFI
        // again, stop here and notify nobody.
        if(currentNet != LastNet){
            LastNet = currentNet;
            String curCarrier = GetSimCarrier(context);
            // Passes the enum ordinal, so the number sent depends on the declaration order of the
            // NetworkType constants.
            IT.notifyNetworkChanged(currentNet.ordinal(),curCarrier);

            for (NetworkStateInterface observer : networkStateObservers) {
                if (observer != null) {
                    // Each callback is isolated, so one throwing observer does not stop the rest
                    // from being told.
                    try {
                        observer.OnRecvNetworkStateChanged(currentNet);
                    } catch (Exception e) {
                        INTLLog.w("NetworkStateReceiver observer callback exception: " + e.getMessage());
                    }
                }
            }
        }
    }
    
    /**
     * Maps the active connection to a NetworkType. No connectivity service, no active network or a
     * disconnected one gives NETWORK_UNKNOWN. Wi-Fi gives NETWORK_WIFI, and mobile is split by
     * radio subtype. Any other transport, or any thrown exception, also gives NETWORK_UNKNOWN.
     */
    public static NetworkType GetNetworkType(Context context) {
        try{
            ConnectivityManager connManager = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE));
            if (connManager == null) {
                INTLLog.w("NetworkStateChecker connManager is null");
                return NetworkType.NETWORK_UNKNOWN;
            }

            NetworkInfo netInfo = connManager.getActiveNetworkInfo();
            if ((netInfo == null) || (!netInfo.isConnected())) {
                INTLLog.w("NetworkStateChecker netInfo is null");
                return NetworkType.NETWORK_UNKNOWN;
            }else if (ConnectivityManager.TYPE_WIFI == netInfo.getType()) {
                return NetworkType.NETWORK_WIFI;
            }else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // A mobile link whose subtype cannot be read is still reported as generic mobile
                // rather than unknown.
                if (TelephonyManager.NETWORK_TYPE_UNKNOWN == netInfo.getSubtype()) {
                    return NetworkType.NETWORK_MOBILE;
                }

                // Example: a subtype of NETWORK_TYPE_LTE returns NETWORK_4G, while a subtype not
                // listed in any case falls to default and returns NETWORK_MOBILE.
                switch (netInfo.getSubtype()) {
                    // 3G   联通的3G为UMTS或HSDPA 电信的3G为EVDO
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        return NetworkType.NETWORK_3G;
                    // 4G  
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return NetworkType.NETWORK_4G;
                    // 2G 移动和联通的2G为GPRS或EGDE，电信的2G为CDMA
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return NetworkType.NETWORK_2G;
                    // 5G (NR)
                    case TelephonyManager.NETWORK_TYPE_NR:
                        return NetworkType.NETWORK_5G;
                    default:    // can not recognize
                        return NetworkType.NETWORK_MOBILE;
                }
            }else{
                return NetworkType.NETWORK_UNKNOWN;
            }
        }catch(Exception e){
            INTLLog.w("check Get exception");
            INTLLog.i("Exception Track: " + e);
            return NetworkType.NETWORK_UNKNOWN;
        }
    }
    /**
     * Returns the operator code from getSimOperator only when the SIM state is READY. Without a
     * telephony service, or with the SIM absent, locked or otherwise not ready, it returns the
     * string "-1".
     */
    public static String GetSimCarrier(Context context){
        TelephonyManager telephonyManager = ( TelephonyManager) context.getSystemService( Context.TELEPHONY_SERVICE );
        if (telephonyManager ==null){
            return "-1";
        }
        int simState = telephonyManager.getSimState();
        if(TelephonyManager.SIM_STATE_READY == simState){
            return telephonyManager.getSimOperator();
        }
        return "-1";
    }
}
