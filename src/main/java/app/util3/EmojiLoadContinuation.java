/*
 * Continuation frame for SuspendLoader.load, with a label, the resumed value and a u_2 field; each
 * resume calls load again with this frame.
 */
package app.util3;

import androidx.emoji2.text.u_2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.loader.SuspendLoader;

public final class EmojiLoadContinuation extends ContinuationImpl {
    public u_2 emojiHolder;
    public int label;
    public Object result;
    public final SuspendLoader owner;

    public EmojiLoadContinuation(SuspendLoader suspendloader, Continuation continuation) {
        super(continuation);
        this.owner = suspendloader;
    }

    /**
     * OR-ing in Integer.MIN_VALUE marks the frame as resumed without losing the step, so label 1
     * becomes -2147483647.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(null, null, this);
    }
}
