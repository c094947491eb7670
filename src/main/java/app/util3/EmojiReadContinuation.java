/*
 * Frame that resumes SuspendLoader.load; besides label and result it has a u_2 field, emojiHolder,
 * and it passes itself back into load.
 */
package app.util3;

import androidx.emoji2.text.u_2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.loader.SuspendLoader;

public final class EmojiReadContinuation extends ContinuationImpl {
    public u_2 emojiHolder;
    public int label;
    public Object result;
    public final SuspendLoader owner;

    public EmojiReadContinuation(SuspendLoader suspendloader, Continuation continuation) {
        super(continuation);
        this.owner = suspendloader;
    }

    /**
     * Each resume stores the incoming value in result first, then sets label's top bit (label 2
     * becomes -2147483646) before calling load.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(null, null, this);
    }
}
