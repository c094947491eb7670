/*
 * Continuation frame for SuspendLoader.load, keeping label, result and a u_2 field.
 */
package app.util3;

import androidx.emoji2.text.u_2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.loader.SuspendLoader;

public final class EmojiWriteContinuation extends ContinuationImpl {
    public u_2 emojiHolder;
    public int label;
    public Object result;
    public final SuspendLoader owner;

    /**
     * Links this frame to the caller's continuation, which is resumed once load completes.
     */
    public EmojiWriteContinuation(SuspendLoader suspendloader, Continuation continuation) {
        super(continuation);
        this.owner = suspendloader;
    }

    /**
     * The top bit marks a resumed frame, so label 3 becomes -2147483645 and still ends in step 3.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(null, null, this);
    }
}
