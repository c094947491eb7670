/*
 * Continuation for FontLoader.load: each resume stores the incoming value, flags state and calls
 * load again with null arguments and this object.
 */
package app.util3;

public final class FontLoadContinuationD extends continuations.BaseContinuation {

    public int state;
    public Object result;

    public final fonts.FontLoader owner;

    public FontLoadContinuationD(fonts.FontLoader owner, coroutines.Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        // Any non-negative state turns negative here; 0 becomes Integer.MIN_VALUE while the low
        // bits stay zero.
        state |= Integer.MIN_VALUE;
        return owner.load(null, null, this);
    }
}
