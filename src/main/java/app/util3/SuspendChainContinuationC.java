/*
 * Continuation for a static AppHelpers method: each resume stores the value, flags state and calls
 * that method again with null arguments and itself, holding two Object fields.
 */
package app.util3;

import app.ui2.AppHelpers;

public final class SuspendChainContinuationC extends continuations.BaseContinuation {

    public int state;
    public Object result;
    public Object first;
    public Object second;

    public SuspendChainContinuationC(coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        // The low bits of state survive this OR; 4 becomes 0x80000004.
        state |= Integer.MIN_VALUE;
        return AppHelpers.parseCognitoSignUpError(null, null, this);
    }
}
