/*
 * Suspension state for QuestionService.listQuestions, keeping an ArrayList of questions across the
 * pause; on resume it stores the result, sets the top bit of label and re-enters listQuestions
 * with itself as the only argument.
 */
package app.service;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class QuestionListContinuation extends ContinuationImpl {
    public final QuestionService owner;
    public ArrayList questions;
    public Object result;
    public int label;

    public QuestionListContinuation(QuestionService questionService, Continuation continuation) {
        super(continuation);
        this.owner = questionService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.listQuestions(this);
    }
}
