/*
 * Continuation for AwsJsonOperations.invokeAwsJsonOperation holding label, result and Object slots
 * state and value.
 */
package app.util3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.auth.util.AwsJsonOperations;

public final class SuspendChainContinuationM extends ContinuationImpl {
    public Object result;
    public int label;
    public Object state;
    public Object value;

    /**
     * Step 1 becomes -2147483647 once Integer.MIN_VALUE is OR-ed in, and result holds the resumed
     * value.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AwsJsonOperations.invokeAwsJsonOperation(null, null, this);
    }

    public SuspendChainContinuationM(Continuation continuation) {
        super(continuation);
    }
}
