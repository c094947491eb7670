/*
 * Carries a suspended MultiCaseCollector.emit call between resumes, keeping the value it resumes
 * with in result and its state in label.
 */
package app.service;

import app.compose.ui.MultiCaseCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitContinuation extends ContinuationImpl {
    public final MultiCaseCollector collector;
    public Object result;
    public int label;

    public FlowEmitContinuation(MultiCaseCollector multiCaseCollector, Continuation continuation) {
        super(continuation);
        this.collector = multiCaseCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // marks the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        // Re-enters emit with null for the value and this object as the continuation.
        return this.collector.emit(null, this);
    }
}
