/*
 * Continuation for PageLoader.load holding label, result and a PageHolder field.
 */
package app.util3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.model.PageHolder;

public final class PageSyncContinuationE extends ContinuationImpl {
    public int label;
    public final PageLoader owner;
    public PageHolder pageHolder;
    public Object result;

    /**
     * The caller's continuation is kept as completion and resumed after load finishes.
     */
    public PageSyncContinuationE(PageLoader pageloader, Continuation continuation) {
        super(continuation);
        this.owner = pageloader;
    }

    /**
     * The sign bit marks the resume while the step stays in the low bits, so 3 becomes
     * -2147483645.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(null, null, this);
    }
}
