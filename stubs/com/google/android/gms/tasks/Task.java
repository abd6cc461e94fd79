// Stand-in for the Google Play services tasks library, because Google's servers and Play services
// can't be had here. A Task is already finished when it is made: it holds either a result or an
// exception, and each listener is posted to the main looper, even though the task is complete.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public final class Task<T> {

    private final T result;
    private final Exception exception;

    private Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** A finished, successful task holding the result. */
    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    /** A finished, failed task holding the exception. */
    public static <T> Task<T> forException(Exception exception) {
        return new Task<>(null, exception);
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        // A failed task gives null here, where Play services' Task throws
        // RuntimeExecutionException.
        return result;
    }

    public Exception getException() {
        return exception;
    }

    /** The listener is called on the main thread. */
    public Task<T> addOnCompleteListener(final OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }
}
