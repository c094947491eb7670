/*
 * Resume frame for AuthSession.refreshSession with label, result, state and value.
 */
package app.util3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.auth.util.AuthSession;

public final class SuspendChainContinuationL extends ContinuationImpl {
    public Object result;
    public int label;
    public Object state;
    public Object value;

    /**
     * Label's top bit is set so the resume is flagged while the step stays, so 4 becomes
     * -2147483644.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AuthSession.refreshSession(null, null, this);
    }

    public SuspendChainContinuationL(Continuation continuation) {
        super(continuation);
    }
}
