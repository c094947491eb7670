/*
 * Holds resume state for MappingFlowCollector.emit, namely the result delivered on resume and a
 * label, then re-enters emit with a null value and itself as the continuation.
 */
package app.home;

import app.ui.flow.MappingFlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation of the collector's suspending emit call.
public final class EmitContinuationB extends ContinuationImpl {
    public int label;
    public Object result;
    public final MappingFlowCollector collector;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit and keeps the lower label bits before control goes back into emit.
        label |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }

    public EmitContinuationB(MappingFlowCollector collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }
}
