package com.fenvitix.core.interfaces;

import android.content.Intent;
import android.os.Bundle;

/**
 * The activity's lifecycle as LifeCycleManager hands it to each monitor.
 */
public interface ILifeCycle {
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onResume();

    void onDestroy();

    void onStop();

    void onSaveInstanceState(Bundle outState);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onPause();
}
