package app.sync;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for UserService.configureUserService. Resuming calls it again with itself, keeping result and
 * label.
 */
public final class DeleteCallContinuation extends ContinuationImpl {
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
        return this.owner.configureUserService(this);
    }
}
