/*
 * Continuation for SuspendLoader.load with label, result and a StatusHolder field.
 */
package app.util3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.model.StatusHolder;
import app.loader.SuspendLoader;

public final class StatusLoadContinuation extends ContinuationImpl {
    public int label;
    /**
     * Set in the constructor, so every resume reaches the same SuspendLoader.
     */
    public final SuspendLoader owner;
    public Object result;
    public StatusHolder statusHolder;

    public StatusLoadContinuation(SuspendLoader suspendloader, Continuation continuation) {
        super(continuation);
        this.owner = suspendloader;
    }

    /**
     * The top bit flags a resume, so step 1 becomes -2147483647 while the low bits still read 1.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(null, null, this);
    }
}
