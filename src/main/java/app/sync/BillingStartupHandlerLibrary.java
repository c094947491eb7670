// Play Billing code that R8 had inlined into BillingStartupHandler: the QueryProductDetailsParams
// builder's checks and BillingClientImpl.queryProductDetailsAsync. The built handler calls
// QueryProductDetailsParams.newBuilder() and queryProductDetailsAsync. The blocks stand here word
// for word from the first commit; they name the library's internals (QueryParamsBuilder,
// ProductParams, ListHolder, ImmutableListFactory, BillingClientImpl, ...), which no served package
// has, so this file stays in compile-excludes.txt.
package app.sync;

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
import listutil.ListHolder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

// BillingStartupHandler.java, lines 44-69 of the first commit: the product details query params and their checks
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

// BillingStartupHandler.java, lines 73-86 of the first commit: BillingClientImpl.queryProductDetailsAsync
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
