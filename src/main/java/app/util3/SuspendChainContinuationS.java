/*
 * Continuation frame for ErrorHandler.parseError holding label, result and Object slots state and
 * value.
 */
package app.util3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendChainContinuationS extends ContinuationImpl {
    public Object result;
    public int label;
    public Object state;
    public Object value;

    /**
     * Bit 31 marks a resume, so step 3 reads -2147483645.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ErrorHandler.parseError(null, null, this);
    }

    /**
     * The caller's continuation is kept as completion.
     */
    public SuspendChainContinuationS(Continuation continuation) {
        super(continuation);
    }
}
