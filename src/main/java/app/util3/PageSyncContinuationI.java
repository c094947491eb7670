/*
 * Continuation for PageLoader.load with label, result and a StateHolder field.
 */
package app.util3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.state.StateHolder;

public final class PageSyncContinuationI extends ContinuationImpl {
    public int label;
    public final PageLoader owner;
    public StateHolder stateHolder;
    public Object result;

    /**
     * The given continuation becomes completion and is resumed when load finishes.
     */
    public PageSyncContinuationI(PageLoader pageloader, Continuation continuation) {
        super(continuation);
        this.owner = pageloader;
    }

    /**
     * Bit 31 marks a resume, so step 4 becomes -2147483644 while the low bits still read 4.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(null, null, this);
    }
}
