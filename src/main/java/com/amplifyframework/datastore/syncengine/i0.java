/*
 * Adapts an emitter source that, on subscription, passes the registry, the metadata and the
 * subscriber's emitter to one of two registry helpers.
 */
package com.amplifyframework.datastore.syncengine;

import emitters.BasicEmitter;

public final class i0 implements reactive.EmitterSource {

    // Selects which registry call subscribe() makes.
    public final int H;
    public final SyncTimeRegistry I;
    public final LastSyncMetadata J;

    public i0(SyncTimeRegistry registry, LastSyncMetadata metadata, int selector) {
        this.H = selector;
        this.I = registry;
        this.J = metadata;
    }

    @Override
    public final void subscribe(final BasicEmitter emitter) {
        // Selector 0 picks d; every other value, including negatives, picks b.
        switch (this.H) {
            case 0:
                SyncTimeRegistry.d(this.I, this.J, emitter);
                return;
            default:
                SyncTimeRegistry.b(this.I, this.J, emitter);
                return;
        }
    }
}
