/*
 * Serves as either a mutation publication strategy or a throwing emitter source for a
 * subscription, depending on which constructor built it. Each constructor fills the shared fields
 * with one method's bound arguments, and that method casts them back before forwarding.
 */
package com.amplifyframework.datastore.syncengine;

import com.amplifyframework.api.graphql.SubscriptionType;
import com.amplifyframework.core.Consumer;
import com.amplifyframework.core.model.Model;
import com.amplifyframework.core.model.ModelSchema;
import com.amplifyframework.datastore.DataStoreException;
import com.amplifyframework.datastore.appsync.AppSync;

import emitters.BasicEmitter;

public final class g_2 implements MutationProcessor.PublicationStrategy, reactive.ThrowingEmitterSource {

    // Holds either the arguments of a mutation publication or those of a subscription.
    public final Object I;
    public final Object J;
    /**
     * Holds the schema in both modes.
     */
    public final ModelSchema H;
    public final Object K;
    public final Object L;

    public g_2(Model model, ModelSchema schema, MutationProcessor processor, PendingMutation mutation, Integer version) {
        this.I = processor;
        this.J = model;
        this.H = schema;
        this.K = version;
        this.L = mutation;
    }

    public g_2(SubscriptionProcessor processor, AppSync sync, SubscriptionType type, ModelSchema schema, AbortableCountDownLatch latch) {
        this.I = processor;
        this.J = sync;
        this.K = type;
        this.H = schema;
        this.L = latch;
    }

    @Override
    public final void subscribe(final BasicEmitter emitter) throws DataStoreException {
        SubscriptionProcessor.o((SubscriptionProcessor)this.I, (AppSync)this.J, (SubscriptionType)this.K, this.H, (AbortableCountDownLatch)this.L, emitter);
    }

    /**
     * Passes the five bound values ahead of the item and the two callbacks that the caller
     * supplies.
     */
    @Override
    public final void publish(final Model item, Consumer onSuccess, Consumer onFailure) {
        MutationProcessor.a((MutationProcessor)this.I, (Model)this.J, this.H, (Integer)this.K, (PendingMutation)this.L, item, onSuccess, onFailure);
    }
}
