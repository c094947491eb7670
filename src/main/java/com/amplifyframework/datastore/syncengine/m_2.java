/*
 * Adapts one orchestrator into an action, an emitter source, a predicate or a throwing consumer,
 * and each method switches on H on its own. The same selector means a different call in each
 * method: with selector 1, accept() expects a Boolean while subscribe() goes to e.
 */
package com.amplifyframework.datastore.syncengine;

import com.amplifyframework.datastore.DataStoreException;

import emitters.BasicEmitter;
import functional.ThrowingAction;

public final class m_2 implements ThrowingAction, reactive.EmitterSource, functional.ThrowingPredicate, functional.ThrowingConsumer {

    // Selects which orchestrator call each callback method makes.
    public final int H;
    public final Orchestrator I;

    public m_2(Orchestrator orchestrator, int selector) {
        this.H = selector;
        this.I = orchestrator;
    }

    @Override
    public void accept(final Object arg) throws DataStoreException {
        // Selector 0 and every value other than 1 pass a Throwable; only 1 casts the argument to
        // Boolean.
        switch (this.H) {
            case 0:
                Orchestrator.g((Orchestrator)this.I, (Throwable)arg);
                return;
            case 1:
                Orchestrator.j((Orchestrator)this.I, (Boolean)arg);
                return;
            default:
                Orchestrator.l((Orchestrator)this.I, (Throwable)arg);
                return;
        }
    }

    @Override
    public void subscribe(final BasicEmitter emitter) {
        // Only 1 selects e; every other value selects c.
        switch (this.H) {
            case 1:
                Orchestrator.e((Orchestrator)this.I, emitter);
                return;
            default:
                Orchestrator.c((Orchestrator)this.I, emitter);
                return;
        }
    }

    @Override
    public void run() throws DataStoreException {
        // Selectors 0, 2, 4 and 5 have their own calls; 1, 3 and any other value fall through to
        // b.
        switch (this.H) {
            case 0:
                Orchestrator.m((Orchestrator)this.I);
                return;
            case 2:
                Orchestrator.p((Orchestrator)this.I);
                return;
            case 4:
                Orchestrator.o((Orchestrator)this.I);
                return;
            case 5:
                Orchestrator.n((Orchestrator)this.I);
                return;
            default:
                Orchestrator.b((Orchestrator)this.I);
                return;
        }
    }

    /**
     * Ignores H, so every instance tests the same way.
     */
    @Override
    public boolean test(final Object arg) {
        return Orchestrator.d((Orchestrator)this.I, (Boolean)arg);
    }
}
