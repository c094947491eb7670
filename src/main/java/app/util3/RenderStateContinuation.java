/*
 * Continuation frame for SuspendLoader.load holding label, result and a RenderHolder field.
 */
package app.util3;

import app.render.RenderHolder;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.loader.SuspendLoader;

public final class RenderStateContinuation extends ContinuationImpl {
    public int label;
    /**
     * Set once in the constructor, so every resume returns to the same SuspendLoader.
     */
    public final SuspendLoader owner;
    public RenderHolder renderHolder;
    public Object result;

    public RenderStateContinuation(SuspendLoader suspendloader, Continuation continuation) {
        super(continuation);
        this.owner = suspendloader;
    }

    /**
     * The top bit flags a resume while bits 0–30 keep the step, so label 2 becomes -2147483646.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(null, null, this);
    }
}
