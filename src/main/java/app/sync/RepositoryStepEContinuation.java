/*
 * Resumes a suspended processDeleteMutation call. invokeSuspend puts the resumed value in result
 * and re-enters processDeleteMutation, with null in place of the DrawBatch argument and this
 * object as its continuation.
 */
package app.sync;

import app.draws.DrawBatch;

/**
 * Continuation of {@link DrawScheduler#processDeleteMutation}.
 * Holds the repository, startTime and draw batch kept across suspension points.
 */
public final class RepositoryStepEContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final DrawScheduler owner;

    public DrawBatch adConfig;

    public Object result;

    public int resumeState;

    public long startTime;

    public DrawScheduler repository;

    public RepositoryStepEContinuation(DrawScheduler owner, kotlin.coroutines.Continuation completion)
    {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object source)
    {
        result = source;
        // Only the sign bit is set by this OR, so whatever the lower bits of resumeState held is
        // kept.
        resumeState |= 0x80000000;
        return owner.processDeleteMutation(null, this);
    }
}
