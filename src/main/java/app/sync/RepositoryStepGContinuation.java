/*
 * Resumes a suspended insertQuestion call. invokeSuspend saves the value it is resumed with in
 * result and re-enters insertQuestion, with null in place of the Question2 argument and this
 * object as its continuation.
 */
package app.sync;

import app.question3.Question2;

/**
 * Continuation of {@link DrawScheduler#insertQuestion}.
 * Holds the repository, startTime and question kept across suspension points.
 */
public final class RepositoryStepGContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final DrawScheduler owner;

    public Question2 adConfig;

    public Object result;

    public int resumeState;

    public long startTime;

    public DrawScheduler repository;

    public RepositoryStepGContinuation(DrawScheduler owner, kotlin.coroutines.Continuation completion)
    {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object source)
    {
        result = source;
        // Setting only the sign bit leaves the lower bits of resumeState exactly as the last
        // suspension left them.
        resumeState |= 0x80000000;
        return owner.insertQuestion(null, this);
    }
}
