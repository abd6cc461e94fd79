/*
 * Declares a friend channel plug-in: whether it serves a backend for a platform id, whether a
 * request needs the channel's user id, and sharing, messaging and paged friend queries.
 */
package com.fenvitix.core.friend;

import com.fenvitix.api.INTLBaseParams;
import com.fenvitix.api.friend.INTLFriendReqInfo;

/**
 * A friend channel plug-in; it answers share, send and query through IT.onPluginRetCallback.
 */
public interface FriendInterface {
    boolean isBackendSupported(INTLBaseParams baseParams, int platformID);

    boolean needChannelUid(INTLBaseParams baseParams, INTLFriendReqInfo reqInfo);

    void share(INTLBaseParams baseParams, INTLFriendReqInfo reqInfo);

    void sendMessage(INTLBaseParams baseParams, INTLFriendReqInfo reqInfo);

    void queryFriends(INTLBaseParams baseParams, int start, int pageSize, boolean reload);
}
