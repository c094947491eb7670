/*
 * Carries a suspended AmplifyService.updateShareId call between resumes, with current as a slot
 * kept across a suspension.
 */
package app.service;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SignUpContinuation extends ContinuationImpl {
    public AmplifyService current;
    public final AmplifyService owner;
    public Object result;
    public int label;

    public SignUpContinuation(AmplifyService amplifyService, Continuation continuation) {
        super(continuation);
        this.owner = amplifyService;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the resume in label's sign bit, then re-enters updateShareId with null, null and
        // 0L for its three leading arguments.
        this.label |= Integer.MIN_VALUE;
        return this.owner.updateShareId(null, null, 0L, this);
    }
}
