package app.sync;

import itemdb.ItemEntity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import questiondb.QuestionEntity;

/**
 * Holds updateItem's questionEntity and itemEntity across a suspension.
 */
public final class UpdateItemContinuation extends ContinuationImpl {
    public DataMutationProxy owner;
    public QuestionEntity questionEntity;
    public ItemEntity itemEntity;
    public Object result;
    public int state;
    public final DataMutationProxy this$0;

    public UpdateItemContinuation(DataMutationProxy dataMutationProxy, Continuation continuation) {
        super(continuation);
        this.this$0 = dataMutationProxy;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of state marks a resume by the Kotlin continuation convention
        // before updateItem is re-entered.
        this.state |= Integer.MIN_VALUE;
        return this.this$0.updateItem(null, this);
    }
}
