/*
 * Carries a suspended AmplifyService.signInWithGoogle call between resumes. activity and current
 * are public slots for values kept across a suspension, and result and label are set on each
 * resume.
 */
package app.service;

import android.app.Activity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ActivityContinuation extends ContinuationImpl {
    public Activity activity;
    public AmplifyService current;
    public final AmplifyService owner;
    public Object result;
    public int label;

    public ActivityContinuation(AmplifyService amplifyService, Continuation continuation) {
        super(continuation);
        this.owner = amplifyService;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label flags a resume before signInWithGoogle is re-entered with
        // null for its first argument and this object as the continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.signInWithGoogle(null, this);
    }
}
