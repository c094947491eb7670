/*
 * Suspension state for AmplifyService.isSignedIn2, which takes only a continuation; on resume it
 * keeps the result, sets the top bit of label and re-enters isSignedIn2 with this object.
 */
package app.service;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ItemServiceEContinuation extends ContinuationImpl {
    public final AmplifyService owner;
    public AmplifyService service;
    public Object result;
    public int label;

    public ItemServiceEContinuation(AmplifyService amplifyService, Continuation continuation) {
        super(continuation);
        this.owner = amplifyService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.isSignedIn2(this);
    }
}
