/*
 * Suspension state for a four-argument AmplifyService suspend call, holding a number, a flag and a
 * text across the pause; on resume it stores the result, flags label and re-enters that method
 * with null, 0, false and itself.
 */
package app.service;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ItemServiceGContinuation extends ContinuationImpl {
    public int savedNumber;
    public boolean savedFlag;
    public final AmplifyService owner;
    public AmplifyService service;
    public Object result;
    public int label;
    public String text;

    public ItemServiceGContinuation(AmplifyService amplifyService, Continuation continuation) {
        super(continuation);
        this.owner = amplifyService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.askChatGpt(null, 0, false, this);
    }
}
