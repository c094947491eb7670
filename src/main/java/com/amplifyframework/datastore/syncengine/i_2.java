/*
 * Adapts a ThrowingFunction that binds a mutation processor and a pending mutation, forwards
 * apply()'s argument to one of four processor helpers and returns that helper's result.
 */
package com.amplifyframework.datastore.syncengine;

import com.amplifyframework.api.graphql.GraphQLResponse;
import com.amplifyframework.datastore.appsync.ModelWithMetadata;

public final class i_2 implements functional.ThrowingFunction {

    // Selects which processor call apply() makes.
    public final int H;
    public final MutationProcessor I;
    public final PendingMutation J;

    public i_2(MutationProcessor processor, PendingMutation mutation, int selector) {
        this.H = selector;
        this.I = processor;
        this.J = mutation;
    }

    @Override
    public final Object apply(final Object arg) {
        // The argument type follows the selector: 0 expects a GraphQL response, 1 and 2 a model
        // with metadata, and any other value a Throwable.
        switch (this.H) {
            case 0:
                return MutationProcessor.b(this.I, this.J, (GraphQLResponse)arg);
            case 1:
                return MutationProcessor.m(this.I, this.J, (ModelWithMetadata)arg);
            case 2:
                return MutationProcessor.d(this.I, this.J, (ModelWithMetadata)arg);
            default:
                return MutationProcessor.o(this.I, this.J, (Throwable)arg);
        }
    }
}
