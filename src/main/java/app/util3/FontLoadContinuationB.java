/*
 * Continuation for SessionHandler.handle: on resume it saves the value in result, flags state and
 * re-enters handle with null arguments and itself.
 */
package app.util3;

public final class FontLoadContinuationB extends continuations.BaseContinuation {

    public int state;
    public Object result;

    public final SessionHandler owner;

    public FontLoadContinuationB(SessionHandler owner, coroutines.Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        // OR with Integer.MIN_VALUE turns on bit 31 alone, so 1 becomes 0x80000001.
        state |= Integer.MIN_VALUE;
        return owner.handle(null, null, this);
    }
}
