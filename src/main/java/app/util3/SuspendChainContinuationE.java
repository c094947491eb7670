/*
 * Carries label, result and two Object slots, state and value, for a parseResetErrorResponse call
 * that has suspended.
 */
package app.util3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.auth.util.AuthUtilsLibrary;

/**
 * Resume frame for AuthUtilsLibrary.parseResetErrorResponse, re-entered with null arguments.
 */
public final class SuspendChainContinuationE extends ContinuationImpl {
    public Object result;
    public int label;
    public Object state;
    public Object value;

    /**
     * result is stored first, then the sign bit is set, so step 1 reads -2147483647.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AuthUtilsLibrary.parseResetErrorResponse(null, null, this);
    }

    /**
     * The given continuation is resumed as completion once the call finishes.
     */
    public SuspendChainContinuationE(Continuation continuation) {
        super(continuation);
    }
}
