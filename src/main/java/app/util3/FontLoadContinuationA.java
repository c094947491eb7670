/*
 * Continuation for FontLoader.load that, when resumed, stores the value, flags state and calls
 * load again with null arguments and itself; it also carries a fontHolder field.
 */
package app.util3;

public final class FontLoadContinuationA extends continuations.BaseContinuation {

    public int state;
    public Object result;
    public androidx.emoji2.text.u_2 fontHolder;

    public final fonts.FontLoader owner;

    public FontLoadContinuationA(fonts.FontLoader owner, coroutines.Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        // Only the sign bit is set, so the low bits stay: a state of 2 becomes 0x80000002.
        state |= Integer.MIN_VALUE;
        return owner.load(null, null, this);
    }
}
