/*
 * Continuation for PageLoader.load with label, result and a PageHolder field.
 */
package app.util3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.model.PageHolder;

public final class PageSyncContinuation extends ContinuationImpl {
    public int label;
    public final PageLoader owner;
    public PageHolder pageHolder;
    public Object result;

    /**
     * The passed continuation is this frame's completion, resumed once load yields a final value.
     */
    public PageSyncContinuation(PageLoader pageloader, Continuation continuation) {
        super(continuation);
        this.owner = pageloader;
    }

    /**
     * Label's sign bit is set on resume, so step 2 reads -2147483646 with the step still in the
     * low bits.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(null, null, this);
    }
}
