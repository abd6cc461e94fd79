package com.fenvitix.api;

import com.fenvitix.tools.IT;
import com.fenvitix.tools.json.JsonProp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A result for the game. Its @JsonProp fields are read from JSON and written back to the game as
 * JSON by IT.onPluginRetCallback.
 */
public class INTLResult {
    @JsonProp("method_id")
    public int method_id_;

    @JsonProp("ret_code")
    public int ret_code_;

    @JsonProp("ret_msg")
    public String ret_msg_;

    @JsonProp("third_code")
    public int third_code_;

    @JsonProp("third_msg")
    public String third_msg_;

    @JsonProp("extra_json")
    public String extra_json_;

    public INTLResult() {
    }

    public INTLResult(JSONObject jsonObject) throws JSONException {
        IT.fromJson(this, jsonObject);
    }

    public INTLResult(String jsonString) throws JSONException {
        this(new JSONObject(jsonString));
    }

    /**
     * Method id and result code.
     */
    public INTLResult(int methodId, int retCode) {
        method_id_ = methodId;
        ret_code_ = retCode;
    }

    /**
     * Result code, third-party code and result message; the caller sets the method id.
     */
    public INTLResult(int retCode, int thirdCode, String retMsg) {
        ret_code_ = retCode;
        third_code_ = thirdCode;
        ret_msg_ = retMsg;
    }

    public INTLResult(int methodId, int retCode, int thirdCode) {
        this(methodId, retCode);
        third_code_ = thirdCode;
    }

    public INTLResult(int methodId, int retCode, int thirdCode, String thirdMsg) {
        this(methodId, retCode, thirdCode);
        third_msg_ = thirdMsg;
    }

    /**
     * From the native core: its message, whether the server failed (as the third code) and the
     * user info (as extra JSON).
     */
    public INTLResult(int methodId, int retCode, String retMsg, int isServerError, String extraJson) {
        this(methodId, retCode, isServerError);
        ret_msg_ = retMsg;
        extra_json_ = extraJson;
    }

    @Override
    public String toString() {
        return IT.toJson(this).toString();
    }
}
