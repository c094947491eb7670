package app.sync;

import app.continuations.Continuation;
import app.coroutines.ContinuationBase;

/**
 * Continuation for UserService.delete. Resuming calls delete again with itself, keeping result and
 * label.
 */
public final class DeleteCallContinuation extends ContinuationBase {
    public Object result;
    public final UserService owner;
    public int label;

    public DeleteCallContinuation(UserService userService, Continuation continuation) {
        super(continuation);
        this.owner = userService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as resumed from this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.delete(this);
    }
}
