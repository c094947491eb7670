/*
 * Serves as the suspension frame for MappingFlowCollector.emit, holding only the resume label, the
 * resumed value and the collector to re-enter.
 */
package app.draw;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import app.ui.flow.MappingFlowCollector;

public final class FlowEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MappingFlowCollector collector;

    public FlowEmitContinuation(MappingFlowCollector collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this frame as being resumed.
        this.label |= Integer.MIN_VALUE;
        // emit is re-entered with this frame and null as the value; this frame stores no emitted
        // value of its own.
        return this.collector.emit(null, this);
    }
}
