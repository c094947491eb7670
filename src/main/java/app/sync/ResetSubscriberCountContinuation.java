/*
 * Resume state for DrawScheduler.resetSubscriberCount, keeping a question entity and a timestamp
 * between suspensions. On resume it saves the incoming value, ORs Integer.MIN_VALUE into state and
 * calls resetSubscriberCount again with itself as continuation.
 */
package app.sync;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.question3.Question2;

public final class ResetSubscriberCountContinuation extends ContinuationImpl {
    public DrawScheduler owner;
    public Question2 questionEntity;
    public long savedTimestamp;
    public Object result;
    public int state;
    public final DrawScheduler this$0;

    public ResetSubscriberCountContinuation(DrawScheduler dataMutationProxy, Continuation continuation) {
        super(continuation);
        this.this$0 = dataMutationProxy;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.this$0.resetSubscriberCount(0L, this);
    }
}
