/*
 * Coroutine continuation for DrawDao2.getDrawByUuid. It stores the value it resumes with, sets the
 * sign bit of getCount, and calls getDrawByUuid again with a null argument and itself.
 */
package app.draws;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class RepoGetContinuation extends ContinuationImpl {
    public Object result;
    public int getCount;
    public final DrawDao2 repo;

    public RepoGetContinuation(DrawDao2 repo, Continuation completion) {
        super(completion);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.getCount |= Integer.MIN_VALUE;
        return repo.getDrawByUuid(null, this);
    }
}
