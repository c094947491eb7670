/*
 * Adapts a Consumer that receives an Iterator and forwards it with three bound values to a sync
 * time registry, mutation outbox or version repository helper, chosen by a selector.
 */
package com.amplifyframework.datastore.syncengine;

import com.amplifyframework.core.Consumer;
import com.amplifyframework.core.model.Model;

import reactive.CompletionEmitter;
import reactive.ValueEmitter;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class j0_2 implements Consumer {

    // Selects which callback accept() forwards to.
    public final int a;
    public final Object d;
    public final Object b;
    public final Object c;

    /**
     * Fixes the selector at 2, the default branch, and stores the emitter in d so that the default
     * branch's casts line up.
     */
    public j0_2(VersionRepository repository, Model model, ValueEmitter emitter) {
        this.a = 2;
        this.d = emitter;
        this.b = repository;
        this.c = model;
    }

    /**
     * The third argument lands in d; for selector 0 it must be a ValueEmitter, and for 1 a
     * CompletionEmitter.
     */
    public j0_2(Object first, Object second, Object third, int selector) {
        this.a = selector;
        this.b = first;
        this.c = second;
        this.d = third;
    }

    @Override
    public final void accept(final Object arg) {
        switch (this.a) {
            case 0:
                SyncTimeRegistry.e((SyncTimeRegistry)this.b, (String)this.c, (ValueEmitter)this.d, (Iterator)arg);
                return;
            case 1:
                PersistentMutationOutbox.k((AtomicReference)this.b, (PersistentMutationOutbox)this.c, (CompletionEmitter)this.d, (Iterator)arg);
                return;
            default:
                // Unlike the other two branches, this one passes the emitter first, ahead of the
                // repository and the model.
                VersionRepository.a((ValueEmitter)this.d, (VersionRepository)this.b, (Model)this.c, (Iterator)arg);
                return;
        }
    }
}
