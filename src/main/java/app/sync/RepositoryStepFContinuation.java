/*
 * Resumes a suspended processItemInsert call. invokeSuspend keeps the resumed value in result and
 * calls processItemInsert once more, with null in place of the Item2 argument and this object as
 * its continuation.
 */
package app.sync;

import items.Item2;

/**
 * Continuation of {@link DrawScheduler#processItemInsert}.
 * Holds the repository, startTime and item kept across suspension points.
 */
public final class RepositoryStepFContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final DrawScheduler owner;

    public Item2 adConfig;

    public Object result;

    public int resumeState;

    public long startTime;

    public DrawScheduler repository;

    public RepositoryStepFContinuation(DrawScheduler owner, kotlin.coroutines.Continuation completion)
    {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object source)
    {
        result = source;
        // 0x80000000 is the int sign bit, so this sets one flag and keeps the other bits of
        // resumeState intact.
        resumeState |= 0x80000000;
        return owner.processItemInsert(null, this);
    }
}
