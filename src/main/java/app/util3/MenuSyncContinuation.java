/*
 * Continuation for PageLoader.load keeping label, result and a MenuHolder field, and re-entering
 * load with itself on each resume.
 */
package app.util3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.model.MenuHolder;

public final class MenuSyncContinuation extends ContinuationImpl {
    public int label;
    public MenuHolder menuHolder;
    public final PageLoader owner;
    public Object result;

    public MenuSyncContinuation(PageLoader pageloader, Continuation continuation) {
        super(continuation);
        this.owner = pageloader;
    }

    /**
     * Setting Integer.MIN_VALUE in label marks a resume but keeps the step, so 1 becomes
     * -2147483647.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(null, null, this);
    }
}
