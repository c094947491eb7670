/*
 * Carries a suspended QuestionService.deleteQuestion call between resumes; current and email are
 * public slots for values kept across a suspension.
 */
package app.service;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VerificationContinuation extends ContinuationImpl {
    public QuestionService current;
    public String email;
    public final QuestionService owner;
    public Object result;
    public int label;

    public VerificationContinuation(QuestionService questionService, Continuation continuation) {
        super(continuation);
        this.owner = questionService;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label flags a resume before deleteQuestion is re-entered with null and
        // this object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.deleteQuestion(null, this);
    }
}
