/*
 * Runs Google Play Billing subscription purchases for the app. launchBillingFlow builds a
 * BillingClient from the first Activity it is given, connects it and queries existing
 * subscriptions, then starts checkout with the first offer of the product held in productState.
 * handlePurchases takes a list of purchases, saves each completed one through savePurchaseRecord
 * and acknowledges any not yet acknowledged. billingClient and initPending are shared state:
 * queryPurchases and startConnection do nothing until a client exists, and initPending keeps the
 * connection from being started again. parseDurationMillis turns a day-count suffix in a product
 * id into a future timestamp.
 */
package app.sync;

import android.app.Activity;
import android.util.Log;

import app.service.AmplifyService;
import billing.AppConfig;
import app.user.UserRepository;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.gms.internal.ads.jr0;
import com.google.android.gms.internal.ads.o8_2;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

// Used to manage all purchases
@SuppressWarnings("deprecation")
public final class PurchaseManager {

    public final AppConfig context;

    /**
     * Read-only view of mutableProductState; launchBillingFlow takes its product details from here
     * and returns false while it still holds the initial null.
     */
    public final StateFlow productState;

    /**
     * Null until the first launchBillingFlow call builds it; queryPurchases and startConnection
     * return without effect before then.
     */
    public BillingClient billingClient;

    public final AmplifyService amplifyService;

    public final String logTag = "PurchaseService";

    public final MutableStateFlow mutableProductState = StateFlowKt.MutableStateFlow(null);

    /**
     * Cleared by startConnection only when a client exists, so while it stays false,
     * queryPurchases and launchBillingFlow skip starting the connection again.
     */
    public boolean initPending = true;
    public final UserRepository repository;

    public PurchaseManager(AppConfig context, UserRepository repository, AmplifyService amplifyService) {
        o8_2.j(amplifyService, "amplifyService");
        this.context = context;
        this.repository = repository;
        this.amplifyService = amplifyService;
        this.productState = FlowKt.asStateFlow(mutableProductState);
    }

    /**
     * Every element must be a Purchase or the cast throws. Only purchases in state 1 (PURCHASED)
     * are saved and acknowledged; pending ones get only the log line here.
     */
    public final void handlePurchases(final List list) {
        for (Object obj : list) {
            // Only the order id is logged so the purchase token stays out of the logs
            String msg = "User buy " + ((Purchase) obj).getOrderId();
            String tag = this.logTag;
            Log.i(tag, msg);
            Purchase purchase = (Purchase) obj;
            // Only a raw purchase state of 4 counts as pending (PurchaseState.PENDING, 2), so
            // every other value, including an absent field, is treated as bought (1).
            int normalizedState = purchase.getPurchaseState();
            if (normalizedState == 1) {
                CoroutineContext ioContext = Dispatchers.getIO();
                jr0.D0(
                    o8_2.a(ioContext),
                    null,
                    null,
                    (scope, continuation) -> PurchaseRecordSaverKt.savePurchaseRecord(purchase, this, (Continuation) continuation),
                    3
                );
                Log.i(tag, "Add puchass in DB " + purchase.getOrderId());
                boolean acknowledged = purchase.isAcknowledged();
                // The record is saved whether or not the purchase was acknowledged, so the same
                // purchase delivered twice reaches savePurchaseRecord twice but is acknowledged
                // only while isAcknowledged is false.
                if (!acknowledged) {
                    AcknowledgePurchaseParams.Builder tokenHolder = AcknowledgePurchaseParams.newBuilder();
                    // The token comes from "token" and falls back to "purchaseToken". If both are
                    // absent, it is an empty string.
                    tokenHolder.setPurchaseToken(purchase.getPurchaseToken());
                    jr0.D0(
                        o8_2.a(ioContext),
                        null,
                        null,
                        new PurchaseAcknowledgement(this, tokenHolder, null),
                        3
                    );
                }
            }
        }
    }

    /**
     * Returns an absolute time, not a duration: the last "_" piece minus its final character is
     * read as days. For "premium_30d", "30" gives 30 × 24 × 3,600,000 = 2,592,000,000 ms added to
     * currentTime.
     */
    public static final long parseDurationMillis(PurchaseManager manager, String productId, long currentTime) {
        List<String> list = StringsKt.split(productId, new String[]{"_"}, false, 0);
        if (list.isEmpty()) {
            return (long) 0;
        } else {
            try {
                String dayString = (String) CollectionsKt.last(list);
                // The unit letter is dropped without being checked, so "plan_12m" is still read as
                // 12 days.
                String numberPart = dayString.substring(0, dayString.length() - 1);
                o8_2.i(numberPart, "substring(...)");
                long additionalTime = Long.parseLong(numberPart) * (long) 24 * (long) 3600000;
                return currentTime + additionalTime;
            } catch (NumberFormatException ex) {
                String errorMsg = "Not a good product " + productId + " " + ex;
                String tag = manager.logTag;
                Log.e(tag, errorMsg);
                return (long) 0;
            }
        }
    }

    /**
     * Returns true only when the store accepts the launch (response code 0, OK). The purchase
     * itself is reported later through the listener, so true does not mean the user bought
     * anything.
     */
    public final boolean launchBillingFlow(Activity activity) {
        // PurchaseManager holds no Context, so the client is built with the first launch, which
        // then connects through queryPurchases: the product details and the recorded purchases
        // arrive once the store answers. Purchase updates come back to BillingResponseHandler.
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(activity)
                    .setListener(new BillingResponseHandler(this))
                    .enablePendingPurchases()
                    .build();
            queryPurchases();
        }

        ProductDetails productDetails = (ProductDetails) productState.getValue();
        if (productDetails == null) {
            Log.e(logTag, "No productList");
            return false;
        }

        // A null offer list passes this check but then yields a null offerToken below, so null and
        // empty lists both end in false. Only the first offer is ever used.
        if (productDetails.getSubscriptionOfferDetails() != null && productDetails.getSubscriptionOfferDetails().isEmpty()) {
            Log.e(logTag, "No subscriptionOfferDetails");
            return false;
        }

        ProductDetails.SubscriptionOfferDetails subscriptionOfferDetails = productDetails.getSubscriptionOfferDetails() != null
                ? productDetails.getSubscriptionOfferDetails().get(0) : null;
        String offerToken = subscriptionOfferDetails == null ? null : subscriptionOfferDetails.getOfferToken();
        if (offerToken == null) {
            Log.e(logTag, "No offerToken");
            return false;
        }

        BillingFlowParams.ProductDetailsParams.Builder paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
        paramsBuilder.setProductDetails(productDetails);
        paramsBuilder.setOfferToken(offerToken);
        List listOf = CollectionsKt.listOf(paramsBuilder.build());

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(listOf)
                .build();

        // When this call built the client, queryPurchases has already cleared initPending. The
        // check matters only for a client set on billingClient without a connection being started.
        if (initPending) {
            startConnection();
        }

        BillingClient client = billingClient;
        BillingResult result = null;
        if (client != null) {
            result = client.launchBillingFlow(activity, billingFlowParams);
        }

        if (result != null) {
            int resultCode = result.getResponseCode();
            if (resultCode == 0) {
                Log.i(logTag, "billingResult : " + result + " billingResult.responseCode  " + resultCode);
                return true;
            }
        }
        Log.e(logTag, "Error during billing");
        return false;
    }

    /**
     * Asks only for product type "subs", so one-time in-app purchases never come back from this
     * query. The query is issued right after startConnection without waiting for its result.
     */
    public final void queryPurchases() {
        if (initPending) {
            startConnection();
        }
        BillingClient billingClient = this.billingClient;
        if (billingClient == null) return;
        BillingResponseHandler responseHandler = new BillingResponseHandler(this);
        // The client calls the handler back in every case, with an empty list when the query
        // could not run.
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType("subs").build(),
                responseHandler
        );
    }

    /**
     * initPending is cleared before the outcome is known; whether the connection succeeded is left
     * to BillingStartupHandler.
     */
    public final void startConnection() {
        BillingClient client = this.billingClient;
        if (client == null) {
            return;
        }
        initPending = false;
        BillingStartupHandler startupHandler = new BillingStartupHandler(this);
        // An already connected client calls the handler back at once; a device without the Play
        // Store gets BILLING_UNAVAILABLE.
        client.startConnection(startupHandler);
    }

}
