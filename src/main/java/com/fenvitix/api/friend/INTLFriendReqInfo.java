package com.fenvitix.api.friend;

import com.fenvitix.tools.IT;
import com.fenvitix.tools.json.JsonProp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the game asks a friend channel to share or send, read from its JSON.
 */
public class INTLFriendReqInfo {
    @JsonProp("type")
    public int type_;

    @JsonProp("image_path")
    public String image_path_;

    @JsonProp("media_path")
    public String media_path_;

    @JsonProp("link")
    public String link_;

    public INTLFriendReqInfo(String jsonString) throws JSONException {
        IT.fromJson(this, new JSONObject(jsonString));
    }

    @Override
    public String toString() {
        return IT.toJson(this).toString();
    }
}
