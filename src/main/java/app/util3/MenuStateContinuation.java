/*
 * Resume frame for SuspendLoader.load that holds a MenuHolder field beside label and result.
 */
package app.util3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.model.MenuHolder;
import app.loader.SuspendLoader;

public final class MenuStateContinuation extends ContinuationImpl {
    public int label;
    public MenuHolder menuHolder;
    public final SuspendLoader owner;
    public Object result;

    public MenuStateContinuation(SuspendLoader suspendloader, Continuation continuation) {
        super(continuation);
        this.owner = suspendloader;
    }

    /**
     * The resumed value lands in result, then label gets bit 31, so step 4 reads -2147483644 while
     * bits 0–30 still say 4.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(null, null, this);
    }
}
