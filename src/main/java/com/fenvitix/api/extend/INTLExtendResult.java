package com.fenvitix.api.extend;

import com.fenvitix.api.INTLResult;
import com.fenvitix.tools.json.JsonProp;

/**
 * The answer of an extend channel's method.
 */
public class INTLExtendResult extends INTLResult {
    @JsonProp("channel")
    public String channel_;

    @JsonProp("extend_method_name")
    public String extend_method_name_;

    public INTLExtendResult(int methodId, int retCode, String channel, String extendMethodName) {
        super(methodId, retCode);
        channel_ = channel;
        extend_method_name_ = extendMethodName;
    }
}
