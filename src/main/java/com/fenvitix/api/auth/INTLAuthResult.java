/*
 * Holds the outcome of an authentication call as fields layered on the shared INTLResult base.
 * Each field carries a JsonProp annotation naming its JSON key. Every constructor except the
 * no-argument one only forwards to the matching INTLResult constructor, so how JSON reaches these
 * fields depends on the base class and the annotation. toString renders most fields for logging.
 */
package com.fenvitix.api.auth;

import com.fenvitix.api.INTLResult;
import com.fenvitix.tools.json.JsonProp;

import org.json.JSONException;
import org.json.JSONObject;

public class INTLAuthResult extends INTLResult {
    @JsonProp("reg_channel_dis")
    public String reg_channel_dis_;

    @JsonProp("picture_url")
    public String picture_url_;

    @JsonProp("pf")
    public String pf_;

    @JsonProp("pf_key")
    public String pf_key_;

    @JsonProp("openid")
    public String openid_;

    @JsonProp("token")
    public String token_;

    @JsonProp("token_expire_time")
    public long token_expire_time_;

    @JsonProp("first_login")
    public int first_login_;

    @JsonProp("user_name")
    public String user_name_;

    @JsonProp("gender")
    public int gender_;

    @JsonProp("birthday")
    public String birthday_;

    /**
     * The JSON key need_name_auth feeds the field named real_name_auth_, which toString prints as
     * realNameAuth.
     */
    @JsonProp("need_name_auth")
    public boolean real_name_auth_;

    @JsonProp("channelid")
    public int channelid_;

    @JsonProp("channel")
    public String channel_;

    @JsonProp("channel_info")
    public String channel_info_;

    @JsonProp("legal_doc")
    public String legal_doc_;

    @JsonProp("del_account_status")
    public int del_account_status_;

    @JsonProp("del_account_info")
    public String del_account_info_;

    @JsonProp("transfer_code")
    public String transfer_code_;

    @JsonProp("transfer_code_expire_time")
    public long transfer_code_expire_time_;

    @JsonProp("del_li_account_status")
    public int del_li_account_status_;

    @JsonProp("email")
    public String email_;

    @JsonProp("channel_fault_login")
    public int channel_fault_login_;

    @JsonProp("bind_list")
    public String bind_list_;

    @JsonProp("confirm_code")
    public String confirm_code_;

    /**
     * The key is camel-cased (confirm_code_expireTime) while the field is snake-cased; renaming
     * the field leaves the key unchanged, because only the annotation sets it.
     */
    @JsonProp("confirm_code_expireTime")
    public long confirm_code_expire_time_;

    @JsonProp("uid")
    public String uid_;

    /**
     * Leaves every field at its Java default; INTLAuth.getAuthResult returns instances built this
     * way.
     */
    public INTLAuthResult(){}

    /**
     * Both JSON constructors pass on any JSONException thrown by the INTLResult constructor.
     */
    public INTLAuthResult(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
    }

    public INTLAuthResult(String jsonString) throws JSONException {
        super(jsonString);
    }

    /**
     * The code-based constructors set only what INTLResult sets; the auth fields declared here
     * stay at their defaults.
     */
    public INTLAuthResult(int code, int subCode) {
        super(code, subCode);
    }

    public INTLAuthResult(int code, int subCode, int nativeReturnCode, String nativeReturnMessage) {
        super(code, subCode, nativeReturnCode, nativeReturnMessage);
    }

    public INTLAuthResult(int code, int subCode, int nativeReturnCode) {
        super(code, subCode, nativeReturnCode);
    }

    public INTLAuthResult(int code, int subCode, String nativeReturnMessage, int isServerError, String user_info) {
        super(code, subCode, nativeReturnMessage, isServerError, user_info);
    }

    /**
     * Labels itself INTLLoginRet and covers every field except bind_list_, confirm_code_ and
     * confirm_code_expire_time_. String concatenation prints null fields as null. From
     * del_account_status onward the numbers are wrapped in quotes, e.g. del_account_status='0'.
     */
    @Override
    public String toString() {
        return "INTLLoginRet{" +
                "openID='" + openid_ + '\'' +
                ", token='" + token_ + '\'' +
                ", tokenExpire=" + token_expire_time_ +
                ", firstLogin=" + first_login_ +
                ", regChannelDis='" + reg_channel_dis_ + '\'' +
                ", userName='" + user_name_ + '\'' +
                ", gender=" + gender_ +
                ", birthdate='" + birthday_ + '\'' +
                ", pictureUrl='" + picture_url_ + '\'' +
                ", pf='" + pf_ + '\'' +
                ", pfKey='" + pf_key_ + '\'' +
                ", realNameAuth=" + real_name_auth_ +
                ", channelID=" + channelid_ +
                ", channel='" + channel_ + '\'' +
                ", channelInfo='" + channel_info_ + '\'' +
                ", legalDoc='" + legal_doc_ + '\'' +
                ", del_account_status='" + del_account_status_ + '\'' +
                ", del_account_info='" + del_account_info_ + '\'' +
                ", transferCode='" + transfer_code_ + '\'' +
                ", transferCodeExpireTime='" + transfer_code_expire_time_ + '\'' +
                ", del_li_account_status='" + del_li_account_status_ + '\'' +
                ", email='" + email_ + '\'' +
                ", channel_fault_login_='" + channel_fault_login_ + '\'' +
                ", uid_='" + uid_ + '\'' +
                '}';
    }
}
