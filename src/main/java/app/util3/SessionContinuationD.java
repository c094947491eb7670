/*
 * Continuation for SessionHandler.handle: on resume it stores the value, flags state and re-enters
 * handle with null arguments and itself; it also carries a SessionState field.
 */
package app.util3;

public final class SessionContinuationD extends continuations.BaseContinuation {

    public int state;
    public Object result;
    public model.SessionState session;

    public final SessionHandler owner;

    public SessionContinuationD(SessionHandler owner, coroutines.Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        // Applying the OR again changes nothing, so a state already negative stays the same value.
        state |= Integer.MIN_VALUE;
        return owner.handle(null, null, this);
    }
}
