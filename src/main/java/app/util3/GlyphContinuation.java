/*
 * Continuation for SessionHandler.handle that, once resumed, stores the value, flags state and
 * calls handle again with null arguments; it also carries a GlyphSet field.
 */
package app.util3;

import model.GlyphSet;

public final class GlyphContinuation extends continuations.BaseContinuation {

    public int state;
    public Object result;
    public GlyphSet glyphs;

    public final SessionHandler owner;

    public GlyphContinuation(SessionHandler owner, coroutines.Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        // Bit 31 is turned on and the other bits kept, so 6 becomes 0x80000006 and state reads as
        // negative.
        state |= Integer.MIN_VALUE;
        return owner.handle(null, null, this);
    }
}
