/*
 * Resume frame for PageLoader.load keeping label, result and a StatusHolder field.
 */
package app.util3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.model.StatusHolder;

public final class StatusSyncContinuation extends ContinuationImpl {
    public int label;
    public final PageLoader owner;
    public Object result;
    public StatusHolder statusHolder;

    public StatusSyncContinuation(PageLoader pageloader, Continuation continuation) {
        super(continuation);
        this.owner = pageloader;
    }

    /**
     * result takes the incoming value, label gains bit 31 (step 3 becomes -2147483645), then load
     * runs again.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(null, null, this);
    }
}
