/*
 * Stand-in for the Google Play services task completion listener that gms.b.h runs.
 */
package com.google.android.gms.b;

public interface a<TResult> {

    /** Called once the task is complete, with a result or an exception. */
    void a(b<TResult> task);
}
