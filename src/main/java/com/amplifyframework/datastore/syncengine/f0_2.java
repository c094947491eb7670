/*
 * Adapts a ThrowingFunction into a processor call chosen by H. It binds a processor, a schema and
 * one more object, so apply() supplies only the last argument and returns the call's result.
 */
package com.amplifyframework.datastore.syncengine;

import com.amplifyframework.core.model.ModelSchema;

public final class f0_2 implements functional.ThrowingFunction {

    // Selects which processor call apply() makes.
    public final int H;
    public final Object I;
    public final Object K;
    public final ModelSchema J;

    /**
     * Fixes H at 2, which reaches the default branch, so apply() expects an Integer.
     */
    public f0_2(MutationProcessor processor, PendingMutation mutation, ModelSchema schema) {
        this.H = 2;
        this.I = processor;
        this.K = mutation;
        this.J = schema;
    }

    /**
     * J holds the schema in both constructors while K is either the mutation or the accumulator;
     * only selectors 0 and 1 cast K to an accumulator.
     */
    public f0_2(SyncProcessor processor, ModelSchema schema, ModelSyncMetricsAccumulator accumulator, int selector) {
        this.H = selector;
        this.I = processor;
        this.J = schema;
        this.K = accumulator;
    }

    @Override
    public final Object apply(final Object arg) {
        switch (this.H) {
            case 0:
                return SyncProcessor.h((SyncProcessor)this.I, this.J, (ModelSyncMetricsAccumulator)this.K, (SyncTime)arg);
            case 1:
                return SyncProcessor.f((SyncProcessor)this.I, this.J, (ModelSyncMetricsAccumulator)this.K, (SyncType)arg);
            default:
                return MutationProcessor.j((MutationProcessor)this.I, (PendingMutation)this.K, this.J, (Integer)arg);
        }
    }
}
