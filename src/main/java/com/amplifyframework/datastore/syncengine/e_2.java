/*
 * Adapts a Consumer callback into one of five forwarding calls chosen by a fixed integer, so one
 * class serves the merger, the metrics accumulator, the orchestrator and the mutation outbox. Each
 * branch casts both the bound target and the argument, so their runtime types must match the
 * selector.
 */
package com.amplifyframework.datastore.syncengine;

import com.amplifyframework.core.Consumer;
import com.amplifyframework.datastore.DataStoreException;
import com.amplifyframework.datastore.appsync.ModelWithMetadata;
import com.amplifyframework.datastore.storage.StorageItemChange;

public final class e_2 implements Consumer {

    // Selects which callback accept() forwards to.
    public final int a;
    /**
     * Receiver or context for the chosen call; its type depends on a.
     */
    public final Object b;

    public e_2(int selector, Object target) {
        this.a = selector;
        this.b = target;
    }

    @Override
    public final void accept(final Object arg) {
        switch (this.a) {
            case 0:
                Merger$merge$1.f((Merger)this.b, (ModelWithMetadata)arg);
                return;
            case 1:
                Merger$merge$1.a((Consumer)this.b, (StorageItemChange)arg);
                return;
            case 2:
                ((ModelSyncMetricsAccumulator)this.b).increment((StorageItemChange.Type)arg);
                return;
            case 3:
                Orchestrator.k((Orchestrator)this.b, (Throwable)arg);
                return;
            // Any selector other than 0 to 3 lands here, including negative values.
            default:
                PersistentMutationOutbox.d((reactive.OutcomeEmitter)this.b, (DataStoreException)arg);
                return;
        }
    }
}
