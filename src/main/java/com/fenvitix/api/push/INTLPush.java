package com.fenvitix.api.push;

import com.fenvitix.api.INTLBaseParams;
import com.fenvitix.core.INTLMethodID;
import com.fenvitix.core.push.PushInterface;
import com.fenvitix.foundation.INTLLog;
import com.fenvitix.tools.INTLModules;

/**
 * The game's door to the push channels, com.fenvitix.push.<channel>Push; each answers as observer
 * 401.
 */
public class INTLPush {
    public static void registerPush(String channel, String account) {
        PushInterface push = getChannel(channel);
        if (push != null) {
            push.registerPush(new INTLBaseParams(INTLMethodID.INTL_METHOD_ID_PUSH_REGISTER), account);
        }
    }

    public static void unregisterPush(String channel) {
        PushInterface push = getChannel(channel);
        if (push != null) {
            push.unregisterPush(new INTLBaseParams(INTLMethodID.INTL_METHOD_ID_PUSH_UNREGISTER));
        }
    }

    public static void setTag(String channel, String tag) {
        PushInterface push = getChannel(channel);
        if (push != null) {
            push.setTag(new INTLBaseParams(INTLMethodID.INTL_METHOD_ID_PUSH_SET_TAG), tag);
        }
    }

    public static void deleteTag(String channel, String tag) {
        PushInterface push = getChannel(channel);
        if (push != null) {
            push.deleteTag(new INTLBaseParams(INTLMethodID.INTL_METHOD_ID_PUSH_DELETE_TAG), tag);
        }
    }

    public static void addLocalNotification(String channel, INTLLocalNotification notification) {
        PushInterface push = getChannel(channel);
        if (push != null) {
            push.addLocalNotification(new INTLBaseParams(INTLMethodID.INTL_METHOD_ID_PUSH_ADD_LOCAL_NOTIFICATION), notification);
        }
    }

    public static void clearLocalNotifications(String channel) {
        PushInterface push = getChannel(channel);
        if (push != null) {
            push.clearLocalNotifications(new INTLBaseParams(INTLMethodID.INTL_METHOD_ID_PUSH_CLEAR_LOCAL_NOTIFICATIONS));
        }
    }

    private static PushInterface getChannel(String channel) {
        PushInterface push = INTLModules.getInstance().getChannelInstance(PushInterface.class,
                String.format("com.fenvitix.push.%sPush", channel));
        if (push == null) {
            INTLLog.e("no push channel " + channel);
        }
        return push;
    }
}
