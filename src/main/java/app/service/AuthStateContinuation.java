/*
 * Saved state for a suspended HubEventCollector.handleEvent call, holding the AmplifyService and
 * User2 auth state across the pause; on resume it stores the result, sets the sign bit of label
 * and re-enters handleEvent with a null event and itself.
 */
package app.service;

import app.user.User2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AuthStateContinuation extends ContinuationImpl {
    public AmplifyService cachedService;
    public User2 authState;
    public final HubEventCollector owner;
    public Object result;
    public int label;

    public AuthStateContinuation(HubEventCollector hubEventCollector, Continuation continuation) {
        super(continuation);
        this.owner = hubEventCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.handleEvent(null, this);
    }
}
