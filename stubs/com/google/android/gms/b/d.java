/*
 * Stand-in for the Google Play services listener holder that gms.b.h queues: it runs its
 * completion listener on its executor.
 */
package com.google.android.gms.b;

import java.util.concurrent.Executor;

final class d<TResult> {

    private final Executor executor;
    private final a<TResult> listener;

    d(Executor executor, a<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    void a(final b<TResult> task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.a(task);
            }
        });
    }
}
