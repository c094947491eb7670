/*
 * Adapts a Consumer into one of two calls. Selector 0 passes a storage change with a Map and a
 * Consumer to a merge helper; any other value passes an Iterator with a completion emitter to the
 * outbox.
 */
package com.amplifyframework.datastore.syncengine;

import com.amplifyframework.core.Consumer;
import com.amplifyframework.datastore.storage.StorageItemChange;

import java.util.Iterator;
import java.util.Map;

public final class f_2 implements Consumer {

    // Selects which callback accept() forwards to.
    public final int a;
    public final Object b;
    public final Object c;

    /**
     * The selector comes second, unlike the field order; for selector 0 the first argument must be
     * a Map, despite its name.
     */
    public f_2(Object outbox, int selector, Object callback) {
        this.a = selector;
        this.b = outbox;
        this.c = callback;
    }

    @Override
    public final void accept(final Object arg) {
        switch (this.a) {
            case 0:
                Merger$merge$1.e((Map)this.b, (Consumer)this.c, (StorageItemChange)arg);
                return;
            default:
                PersistentMutationOutbox.e((PersistentMutationOutbox)this.b, (reactive.CompletionEmitter)this.c, (Iterator)arg);
                return;
        }
    }
}
