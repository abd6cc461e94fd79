// Stand-in for the Qsea device-id SDK, because its servers can't be had here. The observer the
// SDK writes its log lines to once logging is enabled.
package com.ola.qsea.log;

public interface IObservableLog {
    void onLog(String msg);
}
