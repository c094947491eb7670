/*
 * Carries a suspended DrawService.deleteDraw call between resumes; current and email are public
 * slots for values kept across a suspension.
 */
package app.service;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class QuestionQueryContinuation extends ContinuationImpl {
    public DrawService current;
    public String email;
    public final DrawService owner;
    public Object result;
    public int label;

    public QuestionQueryContinuation(DrawService drawService, Continuation continuation) {
        super(continuation);
        this.owner = drawService;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label flags a resume before deleteDraw is re-entered with null and this
        // object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.deleteDraw(null, this);
    }
}
