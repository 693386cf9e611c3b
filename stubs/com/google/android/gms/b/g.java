/*
 * Stand-in for the Google Play services listener queue that gms.b.h keeps: a flush hands the task
 * to each queued listener and removes it, so each listener runs once.
 */
package com.google.android.gms.b;

import java.util.ArrayDeque;
import java.util.Queue;

final class g<TResult> {

    private final Queue<d<TResult>> queue = new ArrayDeque<>();

    void a(d<TResult> listener) {
        synchronized (queue) {
            queue.add(listener);
        }
    }

    void a(b<TResult> task) {
        while (true) {
            d<TResult> listener;
            synchronized (queue) {
                listener = queue.poll();
            }
            if (listener == null) {
                return;
            }
            listener.a(task);
        }
    }
}
