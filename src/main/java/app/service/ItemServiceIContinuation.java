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
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The sign bit marks a resume. AppErrorException thrown by createSubscription leaves
        // through this call unchanged.
        try {
            return this.owner.createSubscription(null, 0.0f, this);
        } catch (AppErrorException e) {
            throw ItemServiceIContinuation.<RuntimeException>rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
