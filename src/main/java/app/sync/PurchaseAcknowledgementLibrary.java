// Play Billing's BillingClientImpl checks that R8 had inlined into PurchaseAcknowledgement (not
// ready, empty token, not supported, then the submission). The built frame calls
// BillingClient.acknowledgePurchase. The block stands here word for word from the first commit; it
// names the client's internals (BillingClientImpl, BillingResults, BillingLogEvent,
// SubsPurchaseTask, k3_2), which no served package has, so this file stays in compile-excludes.txt.
package app.sync;

// PurchaseAcknowledgement.java, lines 71-93 of the first commit: the client's checks and the submission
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
