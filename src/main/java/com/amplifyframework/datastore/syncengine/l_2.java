/*
 * Binds four untyped values that either an outbox emitter source or a mutation publication
 * strategy reads, each casting them to its own types.
 */
package com.amplifyframework.datastore.syncengine;

import com.amplifyframework.core.Consumer;
import com.amplifyframework.core.model.Model;
import com.amplifyframework.core.model.ModelSchema;

import java.util.concurrent.atomic.AtomicReference;

import emitters.BasicEmitter;

public final class l_2 implements MutationProcessor.PublicationStrategy, reactive.EmitterSource {

    // Holds either the arguments of an outbox subscription or those of a mutation publication.
    public final Object H;
    public final Object I;
    public final Object J;
    public final Object K;

    /**
     * The parameter names fit publish(); for subscribe() the four values must instead be an
     * outbox, two Strings and an AtomicReference.
     */
    public l_2(Object processor, Object schema, Object version, Object mutation) {
        this.H = processor;
        this.I = schema;
        this.J = version;
        this.K = mutation;
    }

    @Override
    public final void subscribe(final BasicEmitter emitter) {
        PersistentMutationOutbox.a((PersistentMutationOutbox)this.H, (String)this.I, (String)this.J, (AtomicReference)this.K, emitter);
    }

    /**
     * Appends the caller's item and callbacks after the bound processor, schema, version and
     * mutation.
     */
    @Override
    public final void publish(final Model item, Consumer onSuccess, Consumer onFailure) {
        MutationProcessor.s((MutationProcessor)this.H, (ModelSchema)this.I, (Integer)this.J, (PendingMutation)this.K, item, onSuccess, onFailure);
    }
}
