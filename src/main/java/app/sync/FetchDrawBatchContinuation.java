/*
 * Resume state for DrawRepository.fetchDrawBatch: invokeSuspend stores the value it was resumed
 * with, sets the sign bit of state, and re-enters fetchDrawBatch with itself as the continuation.
 */
package app.sync;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchDrawBatchContinuation extends ContinuationImpl {
    public DrawRepository owner;
    public Object result;
    public int state;
    public final DrawRepository this$0;

    public FetchDrawBatchContinuation(DrawRepository drawRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = drawRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.this$0.fetchDrawBatch(0L, false, this);
    }
}
