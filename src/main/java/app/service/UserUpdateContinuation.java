/*
 * Suspension state for UserService.insertUser, keeping a User2 auth state and a UserService across
 * the pause; on resume it saves the result, sets the sign bit of label and re-enters insertUser
 * with two nulls and itself.
 */
package app.service;

import app.user.User2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UserUpdateContinuation extends ContinuationImpl {
    public User2 authState;
    public final UserService owner;
    public Object result;
    public int label;
    public UserService userRepo;

    public UserUpdateContinuation(UserService userService, Continuation continuation) {
        super(continuation);
        this.owner = userService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.insertUser(null, null, this);
    }
}
