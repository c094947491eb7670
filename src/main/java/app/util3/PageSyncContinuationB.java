/*
 * Resume frame for PageLoader.load that keeps label, result and a PageHolder field, and passes
 * itself back into load.
 */
package app.util3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.model.PageHolder;

public final class PageSyncContinuationB extends ContinuationImpl {
    public int label;
    public final PageLoader owner;
    public PageHolder pageHolder;
    public Object result;

    public PageSyncContinuationB(PageLoader pageloader, Continuation continuation) {
        super(continuation);
        this.owner = pageloader;
    }

    /**
     * OR-ing in Integer.MIN_VALUE leaves bits 0–30 as the step, so label 4 turns into -2147483644
     * on resume.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(null, null, this);
    }
}
