package com.fenvitix.api.turing;

import com.fenvitix.tools.IT;

public class INTLTuring {
    public static void uploadDeviceToken(String deviceToken) {
        IT.reportToBackend("turing", "device_token=" + deviceToken);
    }
}
