/*
 * Adapts a Consumer into a call on one completion emitter, chosen by a selector. Selectors 0 and 1
 * pass a storage change to registry helpers, 2 to 5 pass a DataStoreException to outbox helpers,
 * and any other value fails the emitter directly.
 */
package com.amplifyframework.datastore.syncengine;

import com.amplifyframework.core.Consumer;
import com.amplifyframework.datastore.DataStoreException;
import com.amplifyframework.datastore.storage.StorageItemChange;

import emitters.BasicEmitter;
import reactive.CompletionEmitter;

public final class h0_2 implements Consumer {

    // Selects which callback accept() forwards to.
    public final int a;
    public final CompletionEmitter b;

    public h0_2(CompletionEmitter target, int selector) {
        this.a = selector;
        this.b = target;
    }

    @Override
    public final void accept(final Object arg) {
        switch (this.a) {
            case 0:
                SyncTimeRegistry.a(this.b, (StorageItemChange)arg);
                return;
            case 1:
                SyncTimeRegistry.f(this.b, (StorageItemChange)arg);
                return;
            case 2:
                PersistentMutationOutbox.n(this.b, (DataStoreException)arg);
                return;
            case 3:
                PersistentMutationOutbox.b(this.b, (DataStoreException)arg);
                return;
            case 4:
                PersistentMutationOutbox.m(this.b, (DataStoreException)arg);
                return;
            case 5:
                PersistentMutationOutbox.x(this.b, (DataStoreException)arg);
                return;
            // Selector 6 and the default both call fail() on the emitter viewed as a BasicEmitter,
            // so every selector from 6 upward, and every negative one, behaves the same.
            case 6:
                ((BasicEmitter)this.b).fail((DataStoreException)arg);
                return;
            default:
                ((BasicEmitter)this.b).fail((DataStoreException)arg);
                return;
        }
    }
}
