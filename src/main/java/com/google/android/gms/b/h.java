/*
 * Holds the outcome of a task that completes exactly once, with a value or an exception, and
 * guards its state with a private lock. Each completion path updates the state under the lock and
 * then passes this task to the listener queue g. Registering a listener also passes the task to
 * the queue, but only when it is already complete.
 */
package com.google.android.gms.b;

import com.google.android.gms.common.internal.z;

import java.util.concurrent.Executor;

final class h<TResult>
        extends b<TResult> {
    private boolean complete;
    private final g<TResult> listenerQueue;
    private final Object lock;
    private TResult result;
    private Exception exception;

    h() {
        this.lock = new Object();
        this.listenerQueue = new g<>();
    }

    private final void checkNotComplete() {
        z.a(!this.complete, "Task is already complete");
    }

    /**
     * The completion flag is read under the lock, but the queue is called after the lock is
     * released.
     */
    private final void notifyListenersIfComplete() {
        synchronized (this.lock) {
            if (!this.complete) {
                return;
            }
        }
        this.listenerQueue.a(this);
    }

    @Override
    public final b<TResult> a(Executor executor, a<TResult> listener) {
        this.listenerQueue.a(new d(executor, listener));
        this.notifyListenersIfComplete();
        return this;
    }

    /**
     * checkNotComplete runs inside the lock, so a second completion hits that check instead of
     * overwriting the stored outcome.
     */
    public final void a(Exception exception) {
        z.a(exception, "Exception must not be null");
        synchronized (this.lock) {
            this.checkNotComplete();
            this.complete = true;
            this.exception = exception;
        }
        this.listenerQueue.a(this);
    }

    public final void a(TResult tResult) {
        synchronized (this.lock) {
            this.checkNotComplete();
            this.complete = true;
            this.result = tResult;
        }
        this.listenerQueue.a(this);
    }

    @Override
    public final boolean a() {
        synchronized (this.lock) {
            // Success means complete with no exception; a null result still counts as success.
            return this.complete && this.exception == null;
        }
    }

    @Override
    public final Exception b() {
        synchronized (this.lock) {
            return this.exception;
        }
    }

    /**
     * Unlike a(Exception), an already completed task is left untouched and the caller gets false
     * back, so several callers may try to fail the task.
     */
    public final boolean b(Exception exception) {
        z.a(exception, "Exception must not be null");
        synchronized (this.lock) {
            if (this.complete) {
                return false;
            }
            this.complete = true;
            this.exception = exception;
        }
        this.listenerQueue.a(this);
        return true;
    }
}
