/*
 * Declares a push channel plug-in: registering and unregistering the device for an account, adding
 * and deleting tags, and adding or clearing local notifications.
 */
package com.fenvitix.core.push;

import com.fenvitix.api.INTLBaseParams;
import com.fenvitix.api.push.INTLLocalNotification;

/**
 * A push channel plug-in; it answers each call through IT.onPluginRetCallback.
 */
public interface PushInterface {
    void registerPush(INTLBaseParams params, String account);

    void unregisterPush(INTLBaseParams params);

    void setTag(INTLBaseParams params, String tag);

    void deleteTag(INTLBaseParams params, String tag);

    void addLocalNotification(INTLBaseParams params, INTLLocalNotification localNotification);

    void clearLocalNotifications(INTLBaseParams params);
}
