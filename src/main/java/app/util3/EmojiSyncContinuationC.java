/*
 * Continuation frame that ties SuspendLoader.load to its caller, holding label, result and a u_2
 * field named emojiHolder.
 */
package app.util3;

import androidx.emoji2.text.u_2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.loader.SuspendLoader;

public final class EmojiSyncContinuationC extends ContinuationImpl {
    public u_2 emojiHolder;
    public int label;
    public Object result;
    public final SuspendLoader owner;

    public EmojiSyncContinuationC(SuspendLoader suspendloader, Continuation continuation) {
        super(continuation);
        this.owner = suspendloader;
    }

    /**
     * result is written before load runs again, and label gains bit 31, so step 2 reads as
     * -2147483646 with the step still in the low bits.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(null, null, this);
    }
}
