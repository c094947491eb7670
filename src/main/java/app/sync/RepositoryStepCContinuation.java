/*
 * Resumes a suspended processQuestionUpdate call. invokeSuspend stores the resumed value in result
 * and calls that method again, with 0L as the first argument and this object as the continuation.
 */
package app.sync;

import app.question3.Question2;

/**
 * Continuation of {@link DrawScheduler#processQuestionUpdate}.
 * Holds the repository and question kept across suspension points.
 */
public final class RepositoryStepCContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final DrawScheduler owner;

    public Object result;

    public int resumeState;

    public Question2 pricing;

    public DrawScheduler repository;

    public RepositoryStepCContinuation(DrawScheduler owner, kotlin.coroutines.Continuation completion)
    {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object source)
    {
        result = source;
        // The mask sets just the sign bit of resumeState and keeps its lower bits unchanged.
        resumeState |= 0x80000000;
        return owner.processQuestionUpdate(0L, this);
    }
}
