/*
 * Suspension state for QuestionService.insertQuestion, keeping a cached service and a Question2
 * across the pause; resuming stores the result, sets the top bit of label and calls insertQuestion
 * with a null argument and this object.
 */
package app.service;

import app.question3.Question2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class QuestionServiceCContinuation extends ContinuationImpl {
    public QuestionService cachedService;
    public final QuestionService owner;
    public Object result;
    public Question2 subscriptionInfo;
    public int label;

    public QuestionServiceCContinuation(QuestionService questionService, Continuation continuation) {
        super(continuation);
        this.owner = questionService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.insertQuestion(null, this);
    }
}
