/*
 * Declares every activity event LifeCycleManager can forward, each a no-op by default;
 * execOnCreate passes null as savedInstanceState, so onCreate must accept null.
 */
package com.fenvitix.core.interfaces;

import android.content.Intent;
import android.os.Bundle;

/**
 * The activity's lifecycle as LifeCycleManager hands it to each monitor; a monitor overrides the
 * events it needs.
 */
public interface ILifeCycle {
    default void onCreate(Bundle savedInstanceState) {
    }

    default void onStart() {
    }

    /**
     * Arrives only through LifeCycleManager.execOnActivityResult, never from the application
     * callbacks.
     */
    default void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    default void onNewIntent(Intent intent) {
    }

    default void onResume() {
    }

    default void onDestroy() {
    }

    default void onStop() {
    }

    default void onSaveInstanceState(Bundle outState) {
    }

    default void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    default void onPause() {
    }
}
