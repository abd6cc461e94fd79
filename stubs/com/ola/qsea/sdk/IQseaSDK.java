// Stand-in for the Qsea device-id SDK, because its servers can't be had here. What
// QseaSDK.getInstance answers for an app key; QseaSDK does the work locally.
package com.ola.qsea.sdk;

import android.content.Context;

import com.ola.qsea.log.IObservableLog;

public interface IQseaSDK {
    QseaStrategy getStrategy();

    IQseaSDK setLogAble(boolean logAble);

    IQseaSDK setLogObserver(IObservableLog observer);

    boolean init(Context context);

    String getSdkVersion();

    void getQsea(IAsyncQseaListener listener);
}
