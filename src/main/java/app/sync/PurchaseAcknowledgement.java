package app.sync;

import android.text.TextUtils;

import com.google.android.gms.internal.measurement.k3_2;
import com.google.android.gms.internal.ads.jr0;

import app.draw.lambda.BillingLogEvent;
import app.grid.TimeoutCallback;
import app.util.ScopeProvider;
import billing.BillingResult;
import billingclient.BillingClientImpl;
import billingclient.BillingResults;
import billingclient.SubsPurchaseTask;
import purchases.TokenHolder;

/**
 * Consumes a purchase through the billing client.
 */
public final class PurchaseAcknowledgement extends continuations.SuspendLambda implements functions.Function2 {

    public final PurchaseManager owner;
    public final TokenHolder purchaseParams;

    public Object scope;

    public PurchaseAcknowledgement(PurchaseManager owner, TokenHolder purchaseParams, coroutines.Continuation continuation)
    {
        super(2, continuation);
        this.owner = owner;
        this.purchaseParams = purchaseParams;
    }

    @Override
    public final Object invoke(Object scope, Object object)
    {
        return ((PurchaseAcknowledgement) create(scope, (coroutines.Continuation) object)).invokeSuspend(lang.Unit.INSTANCE);
    }

    @Override
    public final coroutines.Continuation create(Object value, coroutines.Continuation continuation)
    {
        PurchaseAcknowledgement consumeCallbackInvoker = new PurchaseAcknowledgement(owner, purchaseParams, continuation);
        // scope is kept so the result handler built below receives the scope of this run.
        consumeCallbackInvoker.scope = value;
        return consumeCallbackInvoker;
    }

    @Override
    public final Object invokeSuspend(Object it)
    {
        // This returns Unit at once; the outcome is reported only through onConsumePurchaseResult.
        intrinsics.CoroutineSingletons coroutineSingletons = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        jr0.t1(it);

        ScopeProvider dispatcher = (ScopeProvider) scope;

        BillingClientImpl billingClient = owner.billingClient;
        // With no billingClient, nothing is sent and no result is ever reported.
        if (billingClient != null) {
            String purchaseToken = purchaseParams.purchaseToken;
            // A null token throws before any result is reported; an empty one reaches the isEmpty
            // check below instead.
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            androidx.emoji2.text.u_2 consumeParams = new androidx.emoji2.text.u_2(3);
            consumeParams.a = purchaseToken;
            androidx.fragment.app.f_2 onConsumePurchaseResult = new androidx.fragment.app.f_2(dispatcher, 3, owner);

            // Checks run in order: not ready, empty token, not supported, then submission. The
            // first one that fails reports its result once and stops.
            if (!billingClient.a()) {
                k3_2 eventLogger = billingClient.f;
                BillingResult billingResult = BillingResults.notReady;
                eventLogger.z(BillingLogEvent.create(2, 3, billingResult));
                onConsumePurchaseResult.b(billingResult);
            } else if (TextUtils.isEmpty(consumeParams.a)) {
                com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Please provide a valid purchase token.");
                k3_2 eventLogger = billingClient.f;
                BillingResult billingResult = BillingResults.invalidPurchaseToken;
                eventLogger.z(BillingLogEvent.create(26, 3, billingResult));
                onConsumePurchaseResult.b(billingResult);
            } else if (!billingClient.l) {
                k3_2 eventLogger = billingClient.f;
                BillingResult billingResult = BillingResults.notSupported;
                eventLogger.z(BillingLogEvent.create(27, 3, billingResult));
                onConsumePurchaseResult.b(billingResult);
            } else if (billingClient.f(new SubsPurchaseTask(billingClient, consumeParams, onConsumePurchaseResult, 1), 30000L, new TimeoutCallback(billingClient, onConsumePurchaseResult, 7), billingClient.b()) == null) {
                BillingResult billingResult = billingClient.d();
                billingClient.f.z(BillingLogEvent.create(25, 3, billingResult));
                onConsumePurchaseResult.b(billingResult);
            }
        }
        return lang.Unit.INSTANCE;
    }
}
