/*
 * Adapts a Consumer into one of eleven outcomes on a single value emitter, chosen by a selector.
 * Selector 0 and the default pass an error to processor or repository helpers, 1 passes a response
 * to the sync processor, and 2 to 9 act on the emitter directly by emitting a value or failing it.
 */
package com.amplifyframework.datastore.syncengine;

import com.amplifyframework.api.graphql.GraphQLResponse;
import com.amplifyframework.core.Consumer;
import com.amplifyframework.datastore.DataStoreConflictHandler;
import com.amplifyframework.datastore.DataStoreException;

import emitters.BasicEmitter;
import reactive.ValueEmitter;

public final class h_2 implements Consumer {

    // Selects which callback accept() forwards to.
    public final int a;
    public final ValueEmitter b;

    public h_2(ValueEmitter target, int selector) {
        this.a = selector;
        this.b = target;
    }

    @Override
    public final void accept(final Object arg) {
        // The argument cast depends on the branch, so a response sent to a failing selector such
        // as 4 throws ClassCastException and never reaches the emitter.
        switch (this.a) {
            case 0:
                MutationProcessor.n(this.b, (DataStoreException)arg);
                return;
            case 1:
                SyncProcessor.c(this.b, (GraphQLResponse)arg);
                return;
            // Only this branch emits a conflict resolution decision; 3, 5 and 7 emit a GraphQL
            // response.
            case 2:
                ((BasicEmitter)this.b).emit((DataStoreConflictHandler.ConflictResolutionDecision)arg);
                return;
            case 3:
                ((BasicEmitter)this.b).emit((GraphQLResponse)arg);
                return;
            // Selectors 4, 6, 8 and 9 all fail the emitter with the DataStoreException.
            case 4:
                ((BasicEmitter)this.b).fail((DataStoreException)arg);
                return;
            case 5:
                ((BasicEmitter)this.b).emit((GraphQLResponse)arg);
                return;
            case 6:
                ((BasicEmitter)this.b).fail((DataStoreException)arg);
                return;
            case 7:
                ((BasicEmitter)this.b).emit((GraphQLResponse)arg);
                return;
            case 8:
                ((BasicEmitter)this.b).fail((DataStoreException)arg);
                return;
            case 9:
                ((BasicEmitter)this.b).fail((DataStoreException)arg);
                return;
            default:
                VersionRepository.b(this.b, (DataStoreException)arg);
                return;
        }
    }
}
