/*
 * Carries a suspended AmplifyService.signOut call between resumes, with current as a slot kept
 * across a suspension.
 */
package app.service;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SessionContinuation extends ContinuationImpl {
    public AmplifyService current;
    public final AmplifyService owner;
    public Object result;
    public int label;

    public SessionContinuation(AmplifyService amplifyService, Continuation continuation) {
        super(continuation);
        this.owner = amplifyService;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label as the resume flag, then re-enters signOut with only this
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.signOut(this);
    }
}
