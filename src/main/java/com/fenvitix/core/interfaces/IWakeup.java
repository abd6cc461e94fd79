/*
 * LifeCycleManager calls it after every onCreate and onNewIntent dispatch.
 */
package com.fenvitix.core.interfaces;

import android.content.Intent;

/**
 * A monitor that sees the intent the activity was created or woken with.
 */
public interface IWakeup {
    void notifyReceiveIntent(Intent intent);
}
