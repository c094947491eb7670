/*
 * Continuation frame for AppUtils.parseAwsJsonError with label, result and Object slots state and
 * value.
 */
package app.util3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.util4.AppUtils;

public final class SuspendChainContinuationO extends ContinuationImpl {
    public Object result;
    public int label;
    public Object state;
    public Object value;

    /**
     * result is stored before the call, and label 2 becomes -2147483646 when its sign bit is set.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AppUtils.parseAwsJsonError(null, null, this);
    }

    public SuspendChainContinuationO(Continuation continuation) {
        super(continuation);
    }
}
