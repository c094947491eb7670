/*
 * Serves as an outbox emitter source or as a completion listener that settles a task, depending on
 * the constructor. On completion, a failure goes straight to the task source. On success, the
 * listener may first start a worker thread and wait a bounded time for it before setting the
 * stored result.
 */
package com.amplifyframework.datastore.syncengine;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import background.BackgroundWorker;
import emitters.BasicEmitter;
import results.TaskResult;
import runnables.IndexedRunnable;

public final class p_2 implements reactive.EmitterSource, listeners.CompletionListener {

    // Holds either an outbox subscription's arguments or a task completion's arguments.
    public final Object I;
    public final Object J;
    public final Object K;
    /**
     * When true, onComplete() waits for the worker before settling; the outbox constructor instead
     * passes the flag on to the helper.
     */
    public final boolean H;

    /**
     * Only subscribe() matches this field layout.
     */
    public p_2(PersistentMutationOutbox outbox, PendingMutation.PersistentRecord target, PendingMutation mutation, boolean waitForLatch) {
        this.I = outbox;
        this.J = target;
        this.K = mutation;
        this.H = waitForLatch;
    }

    /**
     * Only onComplete() matches this field layout; H is assigned before K here, but each field
     * keeps the same meaning.
     */
    public p_2(BackgroundWorker worker, TaskCompletionSource source, boolean waitForLatch, TaskResult result) {
        this.I = worker;
        this.J = source;
        this.H = waitForLatch;
        this.K = result;
    }

    @Override
    public final void onComplete(final Exception exception) {
        final BackgroundWorker worker = (BackgroundWorker)this.I;
        final TaskCompletionSource source = (TaskCompletionSource)this.J;
        final TaskResult task = (TaskResult)this.K;
        // trySetException and trySetResult leave an already settled task unchanged and return
        // false, so a repeated completion does not throw.
        if (null != exception) {
            source.trySetException(exception);
        } else {
            if (this.H) {
                // With a count of one, a single countDown() releases the wait below.
                final CountDownLatch latch = new CountDownLatch(1);
                new Thread(new IndexedRunnable(worker, 15, latch)).start();
                // Waits up to two seconds for the latch even when interrupted, then restores the interrupt flag.
                boolean interrupted = false;
                try {
                    long remainingNanos = TimeUnit.SECONDS.toNanos(2L);
                    final long deadline = System.nanoTime() + remainingNanos;
                    while (true) {
                        try {
                            // The boolean result is ignored, so after a timeout the result is
                            // still set even if the latch never reached zero.
                            latch.await(remainingNanos, TimeUnit.NANOSECONDS);
                            break;
                        } catch (InterruptedException e) {
                            // Keeps the original deadline: after an interrupt at 0.5 s the next
                            // wait is about 1.5 s. Past the deadline, remainingNanos is zero or
                            // negative and await returns at once.
                            remainingNanos = deadline - System.nanoTime();
                            interrupted = true;
                        }
                    }
                } finally {
                    if (interrupted) {
                        // Restores the interrupt flag that the caught exceptions cleared, so code
                        // further up still sees it.
                        Thread.currentThread().interrupt();
                    }
                }
            }
            // Runs whether or not the wait happened or the latch opened.
            source.trySetResult((Object)task);
        }
    }

    @Override
    public final void subscribe(final BasicEmitter emitter) {
        PersistentMutationOutbox.f((PersistentMutationOutbox)this.I, (PendingMutation.PersistentRecord)this.J, (PendingMutation)this.K, this.H, emitter);
    }
}
