/*
 * Resume frame for PageLoader.load with label, result and a PageHolder field; each resume calls
 * load again with this frame.
 */
package app.util3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.model.PageHolder;

public final class PageLoadContinuation extends ContinuationImpl {
    public int label;
    public final PageLoader owner;
    public PageHolder pageHolder;
    public Object result;

    public PageLoadContinuation(PageLoader pageloader, Continuation continuation) {
        super(continuation);
        this.owner = pageloader;
    }

    /**
     * With the sign bit OR-ed in, label 0 becomes -2147483648 and label 5 becomes -2147483643.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(null, null, this);
    }
}
