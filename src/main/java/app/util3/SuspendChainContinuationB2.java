/*
 * Continuation for the static CursorUtil.query that saves the resumed value, flags state and
 * re-enters query with null arguments; it carries two Object fields.
 */
package app.util3;

public final class SuspendChainContinuationB2 extends continuations.BaseContinuation {

    public int state;
    public Object result;
    public Object first;
    public Object second;

    public SuspendChainContinuationB2(coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        // Only the sign bit is set here, so state 2 becomes 0x80000002.
        state |= Integer.MIN_VALUE;
        return CursorUtil.query(null, null, this);
    }
}
