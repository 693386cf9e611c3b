package com.google.android.gms.b;

import com.google.android.gms.common.internal.z;

import java.util.concurrent.Executor;

/**
 * A task that completes exactly once, either with a result or an exception; all state is guarded
 * by the lock object.
 */
final class h<TResult>
        extends b<TResult> {
    private boolean c;
    private final g<TResult> b;
    private final Object a;
    private TResult d;
    private Exception e;

    h() {
        this.a = new Object();
        this.b = new g<>();
    }

    /**
     * Called under the lock; completing a task twice fails here.
     */
    private final void c() {
        z.a(!this.c, "Task is already complete");
    }

    /**
     * Notifies listeners only once the task is complete; a listener added earlier waits for the
     * completion call to notify it.
     */
    private final void d() {
        Object object = this.a;
        synchronized (object) {
            if (!this.c) {
                return;
            }
        }
        // Called outside the lock so listener code never runs while holding it.
        this.b.a(this);
    }

    @Override
    public final b<TResult> a(Executor executor, a<TResult> listener) {
        this.b.a(new d(executor, listener));
        this.d();
        return this;
    }

    public final void a(Exception exception) {
        z.a(exception, "Exception must not be null");
        Object object = this.a;
        synchronized (object) {
            this.c();
            this.c = true;
            this.e = exception;
        }
        this.b.a(this);
    }

    public final void a(TResult tResult) {
        Object object = this.a;
        synchronized (object) {
            this.c();
            this.c = true;
            this.d = tResult;
        }
        this.b.a(this);
    }

    @Override
    public final boolean a() {
        Object object = this.a;
        synchronized (object) {
            // A completed task with a null result still counts as successful; only a stored
            // exception marks failure.
            return this.c && this.e == null;
        }
    }

    @Override
    public final Exception b() {
        Object object = this.a;
        synchronized (object) {
            return this.e;
        }
    }

    /**
     * Unlike a(Exception), a second completion returns false instead of failing.
     */
    public final boolean b(Exception exception) {
        z.a(exception, "Exception must not be null");
        Object object = this.a;
        synchronized (object) {
            if (this.c) {
                return false;
            }
            this.c = true;
            this.e = exception;
        }
        this.b.a(this);
        return true;
    }
}
