/*
 * Continuation frame for PageLoader.load carrying a label and the resumed result.
 */
package app.util3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultOwnerContinuationN extends ContinuationImpl {
    public int label;
    public final PageLoader owner;
    public Object result;

    public ResultOwnerContinuationN(PageLoader pageloader, Continuation continuation) {
        super(continuation);
        this.owner = pageloader;
    }

    /**
     * The sign bit is OR-ed into label, leaving the step in bits 0–30, so 2 becomes -2147483646
     * and load runs again.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(null, null, this);
    }
}
