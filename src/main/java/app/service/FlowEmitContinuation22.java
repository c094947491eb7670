/*
 * Suspension state for UserUpdateCollector.emit; on resume it saves the result, sets the top bit
 * of label and re-enters emit with a null value and itself, leaving label and result as the only
 * carried state.
 */
package app.service;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitContinuation22 extends ContinuationImpl {
    public final UserUpdateCollector owner;
    public Object result;
    public int label;

    public FlowEmitContinuation22(UserUpdateCollector userUpdateCollector, Continuation continuation) {
        super(continuation);
        this.owner = userUpdateCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
