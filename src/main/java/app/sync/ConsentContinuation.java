/*
 * Continuation for UserService.verifyUserSession: invokeSuspend stores the resumed result, marks
 * the label, and re-enters verifyUserSession with this same object.
 */
package app.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ConsentContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final UserService owner;

    public ConsentContinuation(UserService owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Integer.MIN_VALUE sets only the top bit, keeping the lower label bits.
        this.label |= Integer.MIN_VALUE;
        return this.owner.verifyUserSession(this);
    }
}
