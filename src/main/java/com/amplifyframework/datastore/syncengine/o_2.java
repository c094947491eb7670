/*
 * Binds a mutation outbox so it can act as an emitter source or as a throwing action, each
 * forwarding to a static outbox helper.
 */
package com.amplifyframework.datastore.syncengine;

import emitters.BasicEmitter;
import functional.ThrowingAction;

public final class o_2 implements ThrowingAction, reactive.EmitterSource {

    // Selects which outbox call run() makes.
    public final int H;
    public final PersistentMutationOutbox I;

    public o_2(PersistentMutationOutbox outbox, int selector) {
        this.H = selector;
        this.I = outbox;
    }

    /**
     * Ignores H, so every instance subscribes through v.
     */
    @Override
    public final void subscribe(final BasicEmitter emitter) {
        PersistentMutationOutbox.v((PersistentMutationOutbox)this.I, emitter);
    }

    @Override
    public final void run() {
        // Selectors 0, 1, 3, 4 and 5 each have their own helper; 2, and any value outside 0 to 5,
        // run u.
        switch (this.H) {
            case 0:
                PersistentMutationOutbox.i((PersistentMutationOutbox)this.I);
                return;
            case 1:
                PersistentMutationOutbox.p((PersistentMutationOutbox)this.I);
                return;
            case 3:
                PersistentMutationOutbox.r((PersistentMutationOutbox)this.I);
                return;
            case 4:
                PersistentMutationOutbox.g((PersistentMutationOutbox)this.I);
                return;
            case 5:
                PersistentMutationOutbox.t((PersistentMutationOutbox)this.I);
                return;
            default:
                PersistentMutationOutbox.u((PersistentMutationOutbox)this.I);
                return;
        }
    }
}
