/*
 * Resumption state for AppConfig.loadPurchases: invokeSuspend saves the resumed value in result,
 * sets the top bit of flags, and calls loadPurchases again with this continuation.
 */
package billing;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class PurchaseContinuation extends ContinuationImpl {
    public Object result;
    public int flags;

    public final AppConfig owner;


    public PurchaseContinuation(AppConfig appConfig, Continuation continuation) {
        super(continuation);
        this.owner = appConfig;
    }


    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return owner.loadPurchases(this);
    }
}
