/*
 * Suspension state for AmplifyService.confirmSignUp; on resume it keeps the result, sets the top
 * bit of label and calls confirmSignUp again with a null argument and itself, which carries the
 * saved state.
 */
package app.service;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ItemServiceFContinuation extends ContinuationImpl {
    public final AmplifyService owner;
    public AmplifyService service;
    public Object result;
    public int label;

    public ItemServiceFContinuation(AmplifyService amplifyService, Continuation continuation) {
        super(continuation);
        this.owner = amplifyService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.confirmSignUp(null, this);
    }
}
