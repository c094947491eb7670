/*
 * Saved state for a paused DrawBatchService.insertDrawBatch call, including a cached service
 * reference; resuming stores the result and re-enters insertDrawBatch with two null arguments and
 * this continuation.
 */
package app.service;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ItemServiceAContinuation extends ContinuationImpl {
    public DrawBatchService cachedService;
    public final DrawBatchService owner;
    public Object result;
    public int label;

    public ItemServiceAContinuation(DrawBatchService drawBatchService, Continuation continuation) {
        super(continuation);
        this.owner = drawBatchService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The sign bit marks a resume.
        return this.owner.insertDrawBatch(null, null, this);
    }
}
