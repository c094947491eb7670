/*
 * Resume frame for SuspendLoader.load with a label and the resumed result.
 */
package app.util3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.loader.SuspendLoader;

public final class ResultOwnerContinuationM extends ContinuationImpl {
    public int label;
    public final SuspendLoader owner;
    public Object result;

    /**
     * The passed continuation becomes completion, resumed when load gives a final value.
     */
    public ResultOwnerContinuationM(SuspendLoader suspendloader, Continuation continuation) {
        super(continuation);
        this.owner = suspendloader;
    }

    /**
     * Bit 31 marks a resume, so step 4 becomes -2147483644.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(null, null, this);
    }
}
