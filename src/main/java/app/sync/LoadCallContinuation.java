package app.sync;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.user.UserRepository;

/**
 * Continuation for UserService.autoLogin. Resuming calls it again with null arguments and itself, so
 * the state comes from these fields.
 */
public final class LoadCallContinuation extends ContinuationImpl {
    public Object result;
    public final UserService owner;
    public int label;
    public UserRepository userRepository;

    public LoadCallContinuation(UserService userService, Continuation continuation) {
        super(continuation);
        this.owner = userService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as resumed from this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.autoLogin(null, null, this);
    }
}
