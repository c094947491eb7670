/*
 * Adapts an Action that completes a bound emitter when called.
 */
package com.amplifyframework.datastore.syncengine;

import com.amplifyframework.core.Action;

import emitters.BasicEmitter;
import reactive.CompletionEmitter;
import reactive.StreamEmitter;

public final class n_2 implements Action {

    // Selects which kind of emitter call() completes.
    public final int a;
    public final Object b;

    public n_2(int selector, Object target) {
        this.a = selector;
        this.b = target;
    }

    @Override
    public final void call() {
        // Selector 0 views the target as a completion emitter and any other value views it as a
        // stream emitter; both end by calling complete() on it as a BasicEmitter.
        switch (this.a) {
            case 0:
                ((BasicEmitter)(CompletionEmitter)this.b).complete();
                return;
            default:
                ((BasicEmitter)(StreamEmitter)this.b).complete();
                return;
        }
    }
}
