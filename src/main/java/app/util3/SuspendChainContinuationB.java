/*
 * Holds the step label, the resumed result and two untyped slots, state and value, for one
 * suspended parseErrorResponse call.
 */
package app.util3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.auth.util.AuthUtilsLibrary;

/**
 * Resume frame for AuthUtilsLibrary.parseErrorResponse, re-entered with null arguments.
 */
public final class SuspendChainContinuationB extends ContinuationImpl {
    public Object result;
    public int label;
    public Object state;
    public Object value;

    /**
     * Bit 31 marks a resume, so label 2 becomes -2147483646 with the step intact.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AuthUtilsLibrary.parseErrorResponse(null, null, this);
    }

    /**
     * The caller's continuation is kept as completion.
     */
    public SuspendChainContinuationB(Continuation continuation) {
        super(continuation);
    }
}
