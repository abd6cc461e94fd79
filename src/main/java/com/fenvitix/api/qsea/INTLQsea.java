package com.fenvitix.api.qsea;

import com.fenvitix.tools.IT;

public class INTLQsea {
    public static void uploadQ36(String q36) {
        IT.reportToBackend("qsea", "q36=" + q36);
    }
}
