/*
 * Stand-in for the Google Play services task that gms.b.h extends.
 */
package com.google.android.gms.b;

import java.util.concurrent.Executor;

public abstract class b<TResult> {

    /** Adds a listener that runs once on the executor when the task is complete. */
    public abstract b<TResult> a(Executor executor, a<TResult> listener);

    /** Whether the task completed without an exception. */
    public abstract boolean a();

    /** The exception the task failed with, or null. */
    public abstract Exception b();
}
