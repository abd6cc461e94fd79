package com.fenvitix.api.push;

import com.fenvitix.api.INTLResult;
import com.fenvitix.tools.json.JsonProp;

/**
 * A push that reached the game: its type, notification JSON and data.
 */
public class INTLPushResult extends INTLResult {
    @JsonProp("type")
    public int type_;

    @JsonProp("notification")
    public String notification_;

    public INTLPushResult(int retCode) {
        ret_code_ = retCode;
    }
}
