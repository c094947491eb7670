package app.sync;

import app.question3.Question2;

/**
 * Continuation of {@link DataMutationProxy#insertQuestion}.
 * Holds the repository, startTime and question kept across suspension points.
 */
public final class RepositoryStepGContinuation extends continuations.ContinuationImpl {

    public final DataMutationProxy owner;

    public Question2 adConfig;

    public Object result;

    public int resumeState;

    public long startTime;

    public DataMutationProxy repository;

    public RepositoryStepGContinuation(DataMutationProxy owner, coroutines.Continuation completion)
    {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object source)
    {
        result = source;
        // The sign bit flags the call below as a resume, not a new insert.
        resumeState |= 0x80000000;
        // The owner continues with the startTime, adConfig, repository and result kept here.
        return owner.insertQuestion(null, this);
    }
}
