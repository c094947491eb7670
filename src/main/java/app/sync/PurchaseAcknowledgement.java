package app.sync;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.google.android.gms.internal.ads.jr0;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Acknowledges a purchase through the billing client.
 */
public final class PurchaseAcknowledgement extends SuspendLambda implements Function2<Object, Object, Object> {

    public final PurchaseManager owner;
    public final AcknowledgePurchaseParams.Builder purchaseParams;

    public Object scope;

    public PurchaseAcknowledgement(PurchaseManager owner, AcknowledgePurchaseParams.Builder purchaseParams, Continuation continuation)
    {
        super(2, continuation);
        this.owner = owner;
        this.purchaseParams = purchaseParams;
    }

    @Override
    public final Object invoke(Object scope, Object object)
    {
        return ((PurchaseAcknowledgement) create(scope, (Continuation) object)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation)
    {
        PurchaseAcknowledgement consumeCallbackInvoker = new PurchaseAcknowledgement(owner, purchaseParams, continuation);
        // scope is kept for the run (the decompiled result handler was given it).
        consumeCallbackInvoker.scope = value;
        return consumeCallbackInvoker;
    }

    @Override
    public final Object invokeSuspend(Object it)
    {
        // This returns Unit at once; the outcome is reported only through the listener below.
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        jr0.t1(it);

        CoroutineScope dispatcher = (CoroutineScope) scope;

        BillingClient billingClient = owner.billingClient;
        // With no billingClient, nothing is sent and no result is ever reported.
        if (billingClient != null) {
            // A null token throws here, before any result is reported; an empty one is refused
            // by the client, which reports it.
            AcknowledgePurchaseParams acknowledgePurchaseParams = purchaseParams.build();
            // The decompiled listener is a merged class with no body left; the result is logged.
            AcknowledgePurchaseResponseListener onAcknowledgePurchaseResult =
                    billingResult -> Log.i(owner.logTag, "acknowledgePurchase " + billingResult);

            // The client checks, in order: not ready, empty token, not supported, then submits.
            // The first one that fails reports its result once and stops.
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, onAcknowledgePurchaseResult);
        }
        return Unit.INSTANCE;
    }
}
