/*
 * Continuation for SuspendLoader.load with label, result and a TextHolder field.
 */
package app.util3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.model.TextHolder;
import app.loader.SuspendLoader;

public final class TextStateContinuation extends ContinuationImpl {
    public int label;
    /**
     * Set once in the constructor, so each resume targets the same SuspendLoader.
     */
    public final SuspendLoader owner;
    public Object result;
    public TextHolder textHolder;

    public TextStateContinuation(SuspendLoader suspendloader, Continuation continuation) {
        super(continuation);
        this.owner = suspendloader;
    }

    /**
     * The top bit flags a resume, so step 2 becomes -2147483646 while the low bits still read 2.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(null, null, this);
    }
}
