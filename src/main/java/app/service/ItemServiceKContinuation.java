/*
 * Saved state for AmplifyService.getQuestionList, which takes only a continuation; on resume it
 * stores the result, sets the sign bit of label and calls getQuestionList again with this object.
 */
package app.service;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ItemServiceKContinuation extends ContinuationImpl {
    public AmplifyService cachedService;
    public final AmplifyService owner;
    public Object result;
    public int label;

    public ItemServiceKContinuation(AmplifyService amplifyService, Continuation continuation) {
        super(continuation);
        this.owner = amplifyService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getQuestionList(this);
    }
}
