/*
 * Resume state for DrawScheduler.updateItem, keeping both a Question2 and an Item2 entity across
 * suspensions. Each resume saves the incoming value, flags state with its sign bit and calls
 * updateItem again with itself as continuation.
 */
package app.sync;

import items.Item2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.question3.Question2;

public final class UpdateItemContinuation extends ContinuationImpl {
    public DrawScheduler owner;
    public Question2 questionEntity;
    public Item2 itemEntity;
    public Object result;
    public int state;
    public final DrawScheduler this$0;

    public UpdateItemContinuation(DrawScheduler dataMutationProxy, Continuation continuation) {
        super(continuation);
        this.this$0 = dataMutationProxy;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.this$0.updateItem(null, this);
    }
}
