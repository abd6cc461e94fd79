package com.fenvitix.api.friend;

import com.fenvitix.api.INTLBaseParams;
import com.fenvitix.core.INTLMethodID;
import com.fenvitix.core.friend.FriendInterface;
import com.fenvitix.foundation.INTLLog;
import com.fenvitix.tools.INTLModules;

import org.json.JSONException;

/**
 * The game's door to the friend channels, com.fenvitix.friend.<channel>Friend; share, send and
 * query answer as observer 201. Requests come as the game's JSON for INTLFriendReqInfo.
 */
public class INTLFriend {
    public static boolean isBackendSupported(String channel, int platformID) {
        INTLBaseParams params = new INTLBaseParams(0);
        FriendInterface friend = getChannel(channel, params);
        return friend != null && friend.isBackendSupported(params, platformID);
    }

    public static boolean needChannelUid(String channel, String reqInfoJson) {
        INTLBaseParams params = new INTLBaseParams(0);
        FriendInterface friend = getChannel(channel, params);
        INTLFriendReqInfo reqInfo = readReqInfo(reqInfoJson);
        return friend != null && reqInfo != null && friend.needChannelUid(params, reqInfo);
    }

    public static void share(String channel, String reqInfoJson) {
        INTLBaseParams params = new INTLBaseParams(INTLMethodID.INTL_METHOD_ID_FRIEND_SHARE);
        FriendInterface friend = getChannel(channel, params);
        INTLFriendReqInfo reqInfo = readReqInfo(reqInfoJson);
        if (friend != null && reqInfo != null) {
            friend.share(params, reqInfo);
        }
    }

    public static void sendMessage(String channel, String reqInfoJson) {
        INTLBaseParams params = new INTLBaseParams(INTLMethodID.INTL_METHOD_ID_FRIEND_SEND_MESSAGE);
        FriendInterface friend = getChannel(channel, params);
        INTLFriendReqInfo reqInfo = readReqInfo(reqInfoJson);
        if (friend != null && reqInfo != null) {
            friend.sendMessage(params, reqInfo);
        }
    }

    public static void queryFriends(String channel, int start, int pageSize, boolean reload) {
        INTLBaseParams params = new INTLBaseParams(INTLMethodID.INTL_METHOD_ID_FRIEND_QUERY_FRIENDS);
        FriendInterface friend = getChannel(channel, params);
        if (friend != null) {
            friend.queryFriends(params, start, pageSize, reload);
        }
    }

    private static FriendInterface getChannel(String channel, INTLBaseParams params) {
        FriendInterface friend = INTLModules.getInstance().getChannelInstance(FriendInterface.class,
                String.format("com.fenvitix.friend.%sFriend", channel), params.seq_id_);
        if (friend == null) {
            INTLLog.e("[" + params.seq_id_ + "] no friend channel " + channel);
        }
        return friend;
    }

    private static INTLFriendReqInfo readReqInfo(String reqInfoJson) {
        try {
            return new INTLFriendReqInfo(reqInfoJson);
        } catch (JSONException e) {
            INTLLog.e("friend request is not JSON: " + reqInfoJson);
            return null;
        }
    }
}
