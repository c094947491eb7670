/*
 * Resumes a suspended processQuestionDeletion call. invokeSuspend saves the resumed value in
 * result and re-enters that method with 0L and this object as its continuation.
 */
package app.sync;

/**
 * Continuation of {@link DrawScheduler#processQuestionDeletion}.
 * Holds the repository, startTime and result kept across suspension points.
 */
public final class RepositoryStepBContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final DrawScheduler owner;

    public Object result;

    public int resumeState;

    public long startTime;

    public DrawScheduler repository;

    public RepositoryStepBContinuation(DrawScheduler owner, kotlin.coroutines.Continuation completion)
    {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object source)
    {
        result = source;
        // OR-ing in 0x80000000 sets only the sign bit, so the lower bits of resumeState stay as
        // they were.
        resumeState |= 0x80000000;
        return owner.processQuestionDeletion(0L, this);
    }
}
