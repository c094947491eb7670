/*
 * Resume state for InAppFeedback.recordAppSession. On resume it stores the incoming value in
 * result, sets the high bit of state, and calls recordAppSession again with itself.
 */
package app.sync;

import app.user.User2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds recordAppSession's updated user across a suspension.
 */
public final class RecordAppSessionContinuation extends ContinuationImpl {
    public InAppFeedback owner;
    public User2 sessionEntity;
    public Object result;
    public int state;
    public final InAppFeedback this$0;

    public RecordAppSessionContinuation(InAppFeedback inAppFeedback, Continuation continuation) {
        super(continuation);
        this.this$0 = inAppFeedback;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.this$0.recordAppSession(null, this);
    }
}
