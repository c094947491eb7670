/*
 * Suspension state for MultiCaseCollector.emit: resuming saves the result, sets the top bit of
 * label and calls emit again with a null value, so emit continues from this object rather than
 * from a new argument.
 */
package app.service;

import app.compose.ui.MultiCaseCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitContinuation2 extends ContinuationImpl {
    public final MultiCaseCollector owner;
    public Object result;
    public int label;

    public FlowEmitContinuation2(MultiCaseCollector multiCaseCollector, Continuation continuation) {
        super(continuation);
        this.owner = multiCaseCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
