package com.fenvitix.api;

import com.fenvitix.tools.IT;

/**
 * What each plug-in call carries: a new sequence id and the method id from INTLMethodID.
 */
public class INTLBaseParams {
    public String seq_id_;
    public int method_id_;

    public INTLBaseParams(int methodId) {
        seq_id_ = IT.createSequenceId();
        method_id_ = methodId;
    }
}
