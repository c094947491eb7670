package app.sync;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.service.SignUpState;
import app.user.User2;

/**
 * Continuation for UserService.createUser. Resuming calls it again with null arguments and itself, so
 * the state comes from these fields.
 */
public final class SaveCallContinuation extends ContinuationImpl {
    public Object result;
    public final UserService owner;
    public int label;
    public SignUpState signUpState;
    public UserService userService;
    public User2 user;

    public SaveCallContinuation(UserService userService, Continuation continuation) {
        super(continuation);
        this.owner = userService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as resumed from this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.createUser(null, null, this);
    }
}
