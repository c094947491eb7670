/*
 * Continuation for SuspendLoader.load with just a label and the resumed result; each resume calls
 * load again with this frame.
 */
package app.util3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.loader.SuspendLoader;

public final class ResultOwnerContinuationC extends ContinuationImpl {
    public int label;
    public final SuspendLoader owner;
    public Object result;

    public ResultOwnerContinuationC(SuspendLoader suspendloader, Continuation continuation) {
        super(continuation);
        this.owner = suspendloader;
    }

    /**
     * result is set before load is re-entered, and label 1 becomes -2147483647 once bit 31 is
     * added.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(null, null, this);
    }
}
