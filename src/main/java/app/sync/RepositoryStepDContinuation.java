/*
 * Resumes a suspended processMutation call. invokeSuspend records the resumed value in result and
 * then calls processMutation again, with null in place of the Draw argument and this object as the
 * continuation.
 */
package app.sync;

import app.draws.Draw;

/**
 * Continuation of {@link DrawScheduler#processMutation}.
 * Holds the repository, startTime and draw kept across suspension points.
 */
public final class RepositoryStepDContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final DrawScheduler owner;

    public Draw adConfig;

    public Object result;

    public int resumeState;

    public long startTime;

    public DrawScheduler repository;

    public RepositoryStepDContinuation(DrawScheduler owner, kotlin.coroutines.Continuation completion)
    {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object source)
    {
        result = source;
        // OR with 0x80000000 turns on the top bit only and leaves the lower bits of resumeState
        // untouched.
        resumeState |= 0x80000000;
        return owner.processMutation(null, this);
    }
}
