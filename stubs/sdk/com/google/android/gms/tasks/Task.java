/*
 * Stand-in for Google Play services' Task (an AAR): here a task that has already finished, with its result
 * or the exception it failed with. The library's Task is abstract and made by the library; this public
 * constructor is the stand-in's own.
 */
package com.google.android.gms.tasks;

public class Task<TResult> {
    private final TResult result;
    private final Exception exception;

    public Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        if (exceptionType.isInstance(exception)) throw exceptionType.cast(exception);
        // Plain RuntimeException here; the library wraps other failures in
        // RuntimeExecutionException, a subclass of it.
        if (exception != null) throw new RuntimeException(exception);
        return result;
    }
}
