/*
 * Holds the suspended state of FirstQuestionService.insertSampleItems. On resume it stores the
 * result, sets the sign bit of label and calls insertSampleItems again with itself, so the method
 * continues from label using millis and service saved here.
 */
package app.sync;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UserStateContinuation extends ContinuationImpl {
    public long millis;
    public Object result;
    public final FirstQuestionService owner;
    public FirstQuestionService service;
    public int label;

    public UserStateContinuation(FirstQuestionService firstQuestionService, Continuation continuation) {
        super(continuation);
        this.owner = firstQuestionService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as resumed from this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.insertSampleItems(this);
    }
}
