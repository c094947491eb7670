package app.sync;

import android.util.Log;

import billing.BillingResult;
import billingclient.BillingClientImpl;
import billingclient.BillingResults;
import billingclient.ProductParams;
import billingclient.QueryProductDetailsParams;
import billingclient.SubsPurchaseTask;
import app.draw.lambda.BillingLogEvent;
import billingproduct.ProductParamsBuilder;
import billingquery.QueryParamsBuilder;
import app.grid.TimeoutCallback;
import com.google.android.gms.internal.play_billing.ImmutableListFactory;
import com.google.android.gms.internal.play_billing.PlayLog;
import kotlin.jvm.internal.Intrinsics;
import listutil.ListHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Runs when the billing connection setup reports back. On success it queries the subscription
 * product and then the existing purchases.
 */
public final class BillingStartupHandler {

    public final PurchaseManager manager;

    public BillingStartupHandler(PurchaseManager manager) {
        this.manager = manager;
    }

    public final void onBillingSetupFinished(BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        PurchaseManager purchaseManager = this.manager;
        // Code 0 is the Play Billing OK response. Any other code only sets initPending and logs.
        if (billingResult.responseCode == 0) {
            Log.i(purchaseManager.logTag, "startConnection OK " + billingResult);
            purchaseManager.initPending = false;
            QueryParamsBuilder queryParamsBuilder = new QueryParamsBuilder((Object) null);
            ProductParams[] products = new ProductParams[1];
            ProductParamsBuilder productParams = new ProductParamsBuilder();
            productParams.productId = "1_noads_366d";
            productParams.productType = "subs";
            products[0] = new ProductParams(productParams);
            ListHolder productListHolder = new ListHolder(Arrays.asList(products));
            List productList = productListHolder.items;
            // With the single product built above these checks cannot fail. They guard the list if
            // more products are added.
            if (productList.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            // All products apart from play pass subscriptions must share one product type
            HashSet productTypes = new HashSet<>();
            for (ProductParams product : (List<ProductParams>) productList) {
                if (!"play_pass_subs".equals(product.productType)) {
                    productTypes.add(product.productType);
                }
            }
            if (productTypes.size() > 1) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            }
            queryParamsBuilder.productList = ImmutableListFactory.copyOf(productListHolder);
            QueryProductDetailsParams queryProductDetailsParams = new QueryProductDetailsParams(queryParamsBuilder);
            BillingClientImpl billingClientImpl = purchaseManager.billingClient;
            // With no client the product query is skipped, but queryPurchases still runs.
            if (billingClientImpl != null) {
                BillingResponseHandler billingResponseHandler = new BillingResponseHandler(purchaseManager);
                // Each path that does not start the query reports to the handler with an empty
                // list, so the handler hears back even on failure.
                if (!billingClientImpl.isReady()) {
                    billingClientImpl.logger.log(BillingLogEvent.create(2, 7, BillingResults.disconnected));
                    billingResponseHandler.onProductDetailsResponse(BillingResults.disconnected, new ArrayList());
                } else if (!billingClientImpl.productDetailsSupported) {
                    PlayLog.e("BillingClient", "Querying product details is not supported.");
                    billingClientImpl.logger.log(BillingLogEvent.create(20, 7, BillingResults.productDetailsNotSupported));
                    billingResponseHandler.onProductDetailsResponse(BillingResults.productDetailsNotSupported, new ArrayList());
                } else if (billingClientImpl.executeAsync(new SubsPurchaseTask(billingClientImpl, queryProductDetailsParams, billingResponseHandler, 3), 30000L, new TimeoutCallback(billingClientImpl, billingResponseHandler, 10), billingClientImpl.getExecutorService()) == null) {
                    BillingResult fallbackResult = billingClientImpl.getFallbackResult();
                    billingClientImpl.logger.log(BillingLogEvent.create(25, 7, fallbackResult));
                    billingResponseHandler.onProductDetailsResponse(fallbackResult, new ArrayList());
                }
            }
            purchaseManager.queryPurchases();
            return;
        }
        // On failure initPending stays true and purchases are not queried.
        this.manager.initPending = true;
        Log.e(this.manager.logTag, "startConnection FAILED " + billingResult);
    }
}
