/*
 * Resumes a suspended processQuestionCreation call. invokeSuspend writes the resumed value to
 * result, then calls processQuestionCreation again with null for the Question2 argument and this
 * object as its continuation.
 */
package app.sync;

import app.question3.Question2;

/**
 * Continuation of {@link DrawScheduler#processQuestionCreation}.
 * Holds the repository and question kept across suspension points.
 */
public final class RepositoryStepHContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final DrawScheduler owner;

    public Question2 adConfig;

    public Object result;

    public int resumeState;

    public DrawScheduler repository;

    public RepositoryStepHContinuation(DrawScheduler owner, kotlin.coroutines.Continuation completion)
    {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object source)
    {
        result = source;
        // The OR sets the top bit of resumeState and changes none of its lower bits.
        resumeState |= 0x80000000;
        return owner.processQuestionCreation(null, this);
    }
}
