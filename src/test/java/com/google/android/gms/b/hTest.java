/*
 * Tests the generic class h through its listener and completion calls, with listeners passed an
 * executor that runs only when the test tells it to. One test checks that listeners registered
 * before and after completion are each called once, and only when their executor runs. The other
 * checks that a completion succeeds once and that later completions are refused, either by
 * exception or by a false result.
 */
package com.google.android.gms.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class hTest {

    /** Runs what it is given when run() is called, so a test sees which executor ran a listener. */
    private static class QueuedExecutor implements Executor {
        /**
         * Commands wait here until run(), so a test can assert that nothing ran before the
         * executor was drained.
         */
        final List<Runnable> queued = new ArrayList<>();

        @Override
        public void execute(Runnable command) {
            queued.add(command);
        }

        /**
         * Works on a copy and clears the queue first, so commands queued while running wait for
         * the next run().
         */
        void run() {
            List<Runnable> now = new ArrayList<>(queued);
            queued.clear();
            now.forEach(Runnable::run);
        }
    }

    @Test
    public void listenersRunOnceOnTheirExecutorWhetherAddedBeforeOrAfterCompletion() {
        h<String> task = new h<>();
        QueuedExecutor executor = new QueuedExecutor();
        List<b<String>> calls = new ArrayList<>();
        task.a(executor, calls::add);
        executor.run();
        assertEquals(0, calls.size());
        // Before completion, a() reports false and the listener has not been called.
        assertFalse(task.a());

        task.a("done");
        assertTrue(task.a());
        assertNull(task.b());
        // Completion alone calls nothing; the listener only runs when its executor runs.
        assertEquals(0, calls.size());
        executor.run();
        assertEquals(1, calls.size());
        assertSame(task, calls.get(0));

        // A listener added after completion is still sent through the executor; two runs add
        // exactly one call.
        task.a(executor, calls::add);
        executor.run();
        executor.run();
        assertEquals(2, calls.size());
    }

    @Test
    public void aTaskCompletesOnlyOnce() {
        h<String> task = new h<>();
        Exception failure = new Exception("failed");
        task.a(failure);
        assertFalse(task.a());
        assertSame(failure, task.b());
        // After a failure, a success is refused with IllegalStateException, and b with another
        // exception returns false and keeps the first failure.
        assertThrows(IllegalStateException.class, () -> task.a("late"));
        assertFalse(task.b(new Exception("again")));
        assertSame(failure, task.b());
        assertThrows(NullPointerException.class, () -> new h<String>().a((Exception) null));

        h<String> other = new h<>();
        // b accepts the first failure and returns true; a later a with an exception is refused.
        assertTrue(other.b(failure));
        assertThrows(IllegalStateException.class, () -> other.a(failure));
    }
}
