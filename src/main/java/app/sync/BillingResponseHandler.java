/*
 * Receives billing client callbacks for one PurchaseManager and passes their results back to it.
 * Purchase updates and purchase queries both reach owner.handlePurchases when the response code is
 * 0, and otherwise they only log. Product detail responses are logged and then handed to
 * FirstItemEmitterKt.emitFirstItem. That hand-off happens inside a block passed to jr0.D0, with a
 * scope made by o8_2.a over the IO dispatcher. Every log line uses the owner's logTag.
 */
package app.sync;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.internal.ads.jr0;
import com.google.android.gms.internal.ads.o8_2;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Dispatchers;

/**
 * Handles billing client responses for purchases and product details.
 */
public final class BillingResponseHandler implements PurchasesUpdatedListener, PurchasesResponseListener, ProductDetailsResponseListener {

    public final PurchaseManager owner;

    public BillingResponseHandler(PurchaseManager purchaseManager)
    {
        this.owner = purchaseManager;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List subscriptionDetails)
    {
        PurchaseManager manager = this.owner;
        o8_2.j(manager, "this$0");
        o8_2.j(billingResult, "billingResult");

        String message = "queryProductDetailsAsync : " + subscriptionDetails;
        Log.i(manager.logTag, message);

        // The whole list goes on unfiltered, so choosing the first item, and what happens when the
        // list is empty, rest with emitFirstItem.
        jr0.D0(o8_2.a(Dispatchers.getIO()), null, null,
                (scope, continuation) -> FirstItemEmitterKt.emitFirstItem(subscriptionDetails, manager, (Continuation) continuation), 3);
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List purchases)
    {
        PurchaseManager manager = this.owner;
        o8_2.j(manager, "this$0");
        o8_2.j(billingResult, "billingResult");

        int responseCode = billingResult.getResponseCode();
        String str = manager.logTag;
        // Code 0 alone is not enough here: a null list with code 0 falls through to the last
        // branch and is logged as unknown, not handled.
        if (responseCode == 0 && purchases != null) {
            String message = "purchases BillingResponseCode.OK " + purchases;
            Log.i(str, message);
            manager.handlePurchases(purchases);
        } else if (responseCode == 1) {
            Log.e(str, "purchases BillingResponseCode.USER_CANCELED");
        } else {
            Log.e(str, "purchases BillingResponseCode.UNKNOW");
        }
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List purchases)
    {
        PurchaseManager manager = this.owner;
        o8_2.j(manager, "this$0");
        o8_2.j(billingResult, "billingResult");
        o8_2.j(purchases, "purchases");

        int responseCode = billingResult.getResponseCode();
        String str = manager.logTag;
        // Unlike onPurchasesUpdated, purchases is not tested for null here, and any nonzero code,
        // cancel included, takes the failure log.
        if (responseCode == 0) {
            String message = "queryPurchasesAsync OK " + billingResult + " purchases " + purchases;
            Log.i(str, message);
            manager.handlePurchases(purchases);
        } else {
            String message = "queryPurchasesAsync FAILED " + billingResult + " purchases " + purchases;
            Log.e(str, message);
        }
    }
}
