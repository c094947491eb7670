/*
 * Holds a paused FilteringCollector.emit call: resuming saves the incoming result, flags label
 * with its sign bit and calls emit again, passing null for the value and this object as the
 * continuation.
 */
package app.service;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitContinuation3 extends ContinuationImpl {
    public final FilteringCollector owner;
    public Object result;
    public int label;

    public FlowEmitContinuation3(FilteringCollector filteringCollector, Continuation continuation) {
        super(continuation);
        this.owner = filteringCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
