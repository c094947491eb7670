/*
 * Continuation frame for PageLoader.load holding its step label, the value it was resumed with and
 * a DataHolder field; each resume calls load again with this frame.
 */
package app.util3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.model.DataHolder;

public final class DataStepContinuation extends ContinuationImpl {
    public DataHolder dataHolder;
    public int label;
    public final PageLoader owner;
    public Object result;

    public DataStepContinuation(PageLoader pageloader, Continuation continuation) {
        super(continuation);
        this.owner = pageloader;
    }

    /**
     * Bit 31 is set on resume while the low bits keep the step, so label 3 becomes -2147483645.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(null, null, this);
    }
}
