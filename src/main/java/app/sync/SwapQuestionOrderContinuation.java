package app.sync;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import questiondb.QuestionEntity;

/**
 * Holds swapQuestionOrder's locals, such as questionEntity and savedFraction, across a suspension.
 */
public final class SwapQuestionOrderContinuation extends ContinuationImpl {
    public DataMutationProxy owner;
    public QuestionEntity questionEntity;
    public float savedFraction;
    public Object result;
    public int state;
    public final DataMutationProxy this$0;

    public SwapQuestionOrderContinuation(DataMutationProxy dataMutationProxy, Continuation continuation) {
        super(continuation);
        this.this$0 = dataMutationProxy;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of state marks a resume by the Kotlin continuation convention
        // before swapQuestionOrder is re-entered.
        this.state |= Integer.MIN_VALUE;
        return this.this$0.swapQuestionOrder(0L, 0L, false, this);
    }
}
