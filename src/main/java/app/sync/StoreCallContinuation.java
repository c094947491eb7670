package app.sync;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for UserService.insertUser. Resuming calls it again with null arguments, passing
 * itself as the saved state.
 */
public final class StoreCallContinuation extends ContinuationImpl {
    public Object result;
    public final UserService owner;
    public int label;
    public String login;
    public String password;
    public UserService userService;

    public StoreCallContinuation(UserService userService, Continuation continuation) {
        super(continuation);
        this.owner = userService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as resumed from this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.insertUser(null, null, this);
    }
}
