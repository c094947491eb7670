package app.sync;

import app.draws.DrawBatch2;

/**
 * Continuation of {@link DataMutationProxy#processDeleteMutation}.
 * Holds the repository, startTime and draw batch kept across suspension points.
 */
public final class RepositoryStepEContinuation extends continuations.ContinuationImpl {

    public final DataMutationProxy owner;

    public DrawBatch2 adConfig;

    public Object result;

    public int resumeState;

    public long startTime;

    public DataMutationProxy repository;

    public RepositoryStepEContinuation(DataMutationProxy owner, coroutines.Continuation completion)
    {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object source)
    {
        result = source;
        // The sign bit tells the owner this call resumes a suspended run.
        resumeState |= 0x80000000;
        // The owner continues with the startTime, adConfig, repository and result kept in this
        // object.
        return owner.processDeleteMutation(null, this);
    }
}
