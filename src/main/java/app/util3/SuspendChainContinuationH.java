/*
 * Continuation for CursorUtil.readCursor with label, result and Object slots state and value.
 */
package app.util3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendChainContinuationH extends ContinuationImpl {
    public Object result;
    public int label;
    public Object state;
    public Object value;

    /**
     * The top bit flags a resume, so label 1 becomes -2147483647.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return CursorUtil.readCursor(null, null, this);
    }

    /**
     * The caller's continuation becomes completion.
     */
    public SuspendChainContinuationH(Continuation continuation) {
        super(continuation);
    }
}
