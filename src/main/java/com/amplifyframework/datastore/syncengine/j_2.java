/*
 * Binds three values that serve three separate entry points, each casting them differently. a()
 * and subscribe() each pass the values with an emitter to an outbox helper, and run() passes them
 * to a mutation processor helper chosen by H.
 */
package com.amplifyframework.datastore.syncengine;

import com.amplifyframework.datastore.appsync.ModelWithMetadata;

import java.util.concurrent.atomic.AtomicReference;

import emitters.BasicEmitter;
import functional.ThrowingAction;

public final class j_2 implements ThrowingAction, reactive.EmitterSource {

    // Selects which processor call run() makes.
    public final int H;
    /**
     * Outbox or processor, depending on the entry point used.
     */
    public final Object I;
    /**
     * A PendingMutation for a() and run(), a String for subscribe().
     */
    public final Comparable J;
    public final Object K;

    public j_2(Object outbox, Comparable mutation, Object payload, int selector) {
        this.H = selector;
        this.I = outbox;
        this.J = mutation;
        this.K = payload;
    }

    /**
     * Belongs to neither interface and ignores H.
     */
    public final void a(final BasicEmitter emitter) {
        PersistentMutationOutbox.c((PersistentMutationOutbox)this.I, (PendingMutation)this.J, (TimeBasedUuid)this.K, emitter);
    }

    @Override
    public final void subscribe(final BasicEmitter emitter) {
        PersistentMutationOutbox.o((PersistentMutationOutbox)this.I, (String)this.J, (AtomicReference)this.K, emitter);
    }

    @Override
    public final void run() {
        // Selector 0 passes K as a ModelWithMetadata; any other value passes it as a Throwable.
        switch (this.H) {
            case 0:
                MutationProcessor.r((MutationProcessor)this.I, (PendingMutation)this.J, (ModelWithMetadata)this.K);
                return;
            default:
                MutationProcessor.i((MutationProcessor)this.I, (PendingMutation)this.J, (Throwable)this.K);
                return;
        }
    }
}
