/*
 * Handles the outcome of a billing client connection for one PurchaseManager. On a successful
 * setup it clears the manager's initPending flag, asks for details of a single subscription
 * product with a BillingResponseHandler as receiver, and then queries existing purchases. On any
 * other result it sets initPending back to true and logs the failure, and a lost connection is
 * only logged.
 */
package app.sync;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class BillingStartupHandler implements BillingClientStateListener {

    public final PurchaseManager manager;

    public BillingStartupHandler(PurchaseManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        PurchaseManager purchaseManager = this.manager;
        // Response code 0 is BillingResponseCode.OK; every other code, including transient errors,
        // takes the failure path below.
        if (billingResult.getResponseCode() == 0) {
            Log.i(purchaseManager.logTag, "startConnection OK " + billingResult);
            purchaseManager.initPending = false;
            QueryProductDetailsParams.Product[] products = new QueryProductDetailsParams.Product[1];
            QueryProductDetailsParams.Product.Builder productParams = QueryProductDetailsParams.Product.newBuilder();
            productParams.setProductId("1_noads_366d");
            productParams.setProductType("subs");
            products[0] = productParams.build();
            // The product list holds exactly one entry, the product id set above with product type
            // subs.
            QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                    .setProductList(Arrays.asList(products))
                    .build();
            BillingClient billingClientImpl = purchaseManager.billingClient;
            // With no billing client on the manager the details query is skipped, but
            // queryPurchases still runs.
            if (billingClientImpl != null) {
                BillingResponseHandler billingResponseHandler = new BillingResponseHandler(purchaseManager);
                // The client reports to the handler with an empty list when the query cannot run,
                // so the handler hears back even on failure.
                billingClientImpl.queryProductDetailsAsync(queryProductDetailsParams, billingResponseHandler);
            }
            purchaseManager.queryPurchases();
            return;
        }
        this.manager.initPending = true;
        Log.e(this.manager.logTag, "startConnection FAILED " + billingResult);
    }

    /**
     * The decompiled listener has no body for a lost connection; it is only logged.
     */
    @Override
    public final void onBillingServiceDisconnected() {
        Log.e(this.manager.logTag, "onBillingServiceDisconnected");
    }
}
