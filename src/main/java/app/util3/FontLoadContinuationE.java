/*
 * Continuation for SessionHandler.handle that, on resume, keeps the value in result, flags state
 * and re-enters handle with itself; it also carries a fontHolder field.
 */
package app.util3;

public final class FontLoadContinuationE extends continuations.BaseContinuation {

    public int state;
    public Object result;
    public androidx.emoji2.text.u_2 fontHolder;

    public final SessionHandler owner;

    public FontLoadContinuationE(SessionHandler owner, coroutines.Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        // Only bit 31 changes, so a state of 3 reads 0x80000003 afterwards and its low bits are
        // still 3.
        state |= Integer.MIN_VALUE;
        return owner.handle(null, null, this);
    }
}
