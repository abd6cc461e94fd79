// Stand-in for the Google Play services tasks library, because Google's servers and Play services
// can't be had here. The listener a Task calls on the main thread once it is complete.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
