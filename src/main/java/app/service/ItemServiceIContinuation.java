package app.service;

import app.sync.AppErrorException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the state createSubscription keeps between suspensions.
 */
public final class ItemServiceIContinuation extends ContinuationImpl {
    public AmplifyService cachedService;
    public final AmplifyService owner;
    public Object result;
    public int label;

    public ItemServiceIContinuation(AmplifyService amplifyService, Continuation continuation) {
        super(continuation);
        this.owner = amplifyService;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws AppErrorException {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The sign bit marks a resume. AppErrorException thrown by createSubscription leaves
        // through this call.
        return this.owner.createSubscription(null, 0.0f, this);
    }
}
