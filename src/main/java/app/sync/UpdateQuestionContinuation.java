/*
 * Resume state for DrawScheduler.updateQuestion, with one Question2 entity kept between
 * suspensions. On resume the value goes into result, state gets its sign bit set, and
 * updateQuestion is called again with this object.
 */
package app.sync;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.question3.Question2;

public final class UpdateQuestionContinuation extends ContinuationImpl {
    public DrawScheduler owner;
    public Question2 questionEntity;
    public Object result;
    public int state;
    public final DrawScheduler this$0;

    public UpdateQuestionContinuation(DrawScheduler dataMutationProxy, Continuation continuation) {
        super(continuation);
        this.this$0 = dataMutationProxy;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.this$0.updateQuestion(null, this);
    }
}
