package app.sync;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.service.AmplifyService;
import billing.AppConfig;
import app.user.UserRepository;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.ads.jr0;
import com.google.android.gms.internal.ads.o8_2;
import com.google.android.gms.internal.ads.xw;
import com.google.android.gms.internal.measurement.k3_2;
import com.google.android.gms.internal.play_billing.c_2;
import com.google.android.gms.internal.play_billing.e_2;
import com.google.android.gms.internal.play_billing.i_2;
import com.google.android.gms.internal.play_billing.p_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

// Used to manage all purchases
@SuppressWarnings("deprecation")
public final class PurchaseManager {

    public final AppConfig context;

    public final fj.f1_2 productState;

    public oa.a_2 billingClient;

    public final AmplifyService amplifyService;

    public final String logTag = "PurchaseService";

    public final fj.y1_2 mutableProductState = fj.l1_2.b(null);

    /**
     * The first launchBillingFlow or queryPurchases call connects through startConnection.
     * startConnection clears this flag only after it finds a non-null billingClient, so calls made
     * before a client is assigned leave the connection pending.
     */
    public boolean initPending = true;
    public final UserRepository repository;

    /**
     * mutableProductState starts out holding null. productState is built over it here, once, and
     * is never reassigned.
     */
    public PurchaseManager(AppConfig context, UserRepository repository, AmplifyService amplifyService) {
        o8_2.j(amplifyService, "amplifyService");
        this.context = context;
        this.repository = repository;
        this.amplifyService = amplifyService;
        this.productState = new fj.f1_2(mutableProductState);
    }

    public final void handlePurchases(final List list) {
        // Every element is cast to Purchase, so anything else in the list throws
        // ClassCastException partway through the loop.
        for (Object obj : list) {
            // Only the order id is logged so the purchase token stays out of the logs
            String msg = "User buy " + ((Purchase) obj).c.optString("orderId");
            String tag = this.logTag;
            Log.i(tag, msg);
            Purchase purchase = (Purchase) obj;
            // A missing purchaseState reads as 1. Only state 4 counts as pending, so every other
            // value, including an absent field, is treated as bought.
            int purchaseState = purchase.c.optInt("purchaseState", 1);
            boolean isPending = purchaseState == 4;
            int normalizedState = isPending ? 2 : 1;
            // Pending purchases are skipped here: they are neither saved nor acknowledged.
            if (normalizedState == 1) {
                jj.e_2 ioContext = cj.l0_2.b;
                // The save is requested for every bought purchase, whatever its acknowledgement
                // state.
                jr0.D0(
                    o8_2.a(ioContext),
                    null,
                    null,
                    new PurchaseRecordSaver(purchase, this, null),
                    3
                );
                Log.i(tag, "Add puchass in DB " + purchase.c.optString("orderId"));
                JSONObject jsonObject = purchase.c;
                // A missing "acknowledged" field reads as true, so only purchases that explicitly
                // carry false are sent for acknowledgement.
                boolean acknowledged = jsonObject.optBoolean("acknowledged", true);
                if (!acknowledged) {
                    p6.b_2 tokenHolder = new p6.b_2(0);
                    // The token comes from "token" and falls back to "purchaseToken". If both are
                    // absent, optString yields an empty string.
                    tokenHolder.a = jsonObject.optString("token", jsonObject.optString("purchaseToken"));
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
     * Turns a product id's last segment into an expiry time. Returns 0, not currentTime, when
     * nothing can be parsed.
     */
    public static final long parseDurationMillis(PurchaseManager manager, String productId, long currentTime) {
        List<String> list = aj.o_2.C4(productId, new String[]{"_"}, 0, 6);
        if (list.isEmpty()) {
            return (long) 0;
        } else {
            try {
                String dayString = (String) gi.r_2.t4(list);
                // The last character of the segment is dropped and the rest is read as a day
                // count. For example, "30d" gives 30 × 24 × 3,600,000 = 2,592,000,000 ms added to
                // currentTime.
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
     * Returns true only when the final billing result has code 0. Every rejection, missing client
     * or thrown launch error returns false.
     */
    public final boolean launchBillingFlow(Activity activity) {
        oa.h_2 productDetails = (oa.h_2) productState.H.getValue();
        if (productDetails == null) {
            Log.e(logTag, "No productList");
            return false;
        }

        // An empty offer list fails here. A null offer list passes this check but then gets no
        // offerToken below, so products without offer details are refused either way.
        if (productDetails.h != null && productDetails.h.isEmpty()) {
            Log.e(logTag, "No subscriptionOfferDetails");
            return false;
        }

        // Only the first subscription offer is ever bought.
        oa.g_2 subscriptionOfferDetails = productDetails.h != null ? (oa.g_2) productDetails.h.get(0) : null;
        String offerToken = subscriptionOfferDetails == null ? null : subscriptionOfferDetails.a;
        if (offerToken == null) {
            Log.e(logTag, "No offerToken");
            return false;
        }

        k3_2 paramsBuilder = new k3_2((xw) null);
        paramsBuilder.I = productDetails;
        if (productDetails.a() != null) {
            productDetails.a().getClass();
            paramsBuilder.J = productDetails.a().a;
        }
        paramsBuilder.J = offerToken;
        if ((oa.h_2) paramsBuilder.I == null) {
            throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
        }
        List listOf = jr0.F0(new oa.c_2(paramsBuilder));

        List list = new ArrayList(listOf);
        boolean hasProducts = !list.isEmpty();
        if (!hasProducts) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }

        oa.c_2 firstParams = (oa.c_2) list.get(0);

        for (int i = 0; i < list.size(); ++i) {
            oa.c_2 params = (oa.c_2) list.get(i);
            if (params == null) {
                throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
            }
            if (i != 0) {
                oa.h_2 productDetailsItem = params.a;
                // Products after the first must share its product type, except "play_pass_subs"
                // items.
                if (!productDetailsItem.d.equals(firstParams.a.d) && !productDetailsItem.d.equals("play_pass_subs")) {
                    throw new IllegalArgumentException("All products should have same ProductType.");
                }
            }
        }

        String packageName = firstParams.a.b.optString("packageName");
        for (Iterator params = list.iterator(); params.hasNext(); ) {
            oa.c_2 productDetailsParams = (oa.c_2) params.next();
            // The package-name check is skipped when either side is "play_pass_subs". optString
            // returns "" for a missing name, so two products that both lack one count as matching.
            if (!firstParams.a.d.equals("play_pass_subs") && !productDetailsParams.a.d.equals("play_pass_subs")
                    && !packageName.equals(productDetailsParams.a.b.optString("packageName"))) {
                throw new IllegalArgumentException("All products must have the same package name.");
            }
        }

        oa.e_2 billingFlowParams = new oa.e_2();
        // This flag is set whenever the first product has a package name. Further down it forces
        // the extra-params path, which needs client.k.
        billingFlowParams.c = hasProducts && !((oa.c_2) list.get(0)).a.b.optString("packageName").isEmpty();
        billingFlowParams.a = null;
        billingFlowParams.b = null;
        boolean hasOldPurchaseInfo = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null));
        boolean hasOriginalTransactionId = !TextUtils.isEmpty(null);
        if (hasOldPurchaseInfo && hasOriginalTransactionId) {
            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
        }

        androidx.activity.result.i_2 subscriptionUpdateParams = new androidx.activity.result.i_2();
        subscriptionUpdateParams.d = null;
        subscriptionUpdateParams.b = 0;
        subscriptionUpdateParams.c = 0;
        subscriptionUpdateParams.e = null;
        billingFlowParams.e = subscriptionUpdateParams;
        // g is set to an empty list here, so the copy made from it later is empty and the
        // ProductDetails branch builds the request bundle.
        billingFlowParams.g = new ArrayList();
        billingFlowParams.d = false;
        billingFlowParams.f = e_2.u(list);

        // The connection is started lazily, right before the first launch.
        if (initPending) {
            startConnection();
        }

        oa.a_2 client = billingClient;
        t9.a_2 result = null;

        launch:
        {
            if (client != null) {
                if (client.d != null && ((oa.r_2) client.d.J).a != null) {
                    attempt:
                    {
                        // This is the same readiness check startConnection uses to decide that the
                        // service connection is already valid.
                        if (!client.a()) {
                            k3_2 logger = client.f;
                            result = oa.o_2.j;
                            logger.z(e0.f1_2.B(2, 2, result));
                            client.c(result);
                        } else {
                            ArrayList skuDetailsList = new ArrayList();
                            skuDetailsList.addAll((ArrayList) billingFlowParams.g);
                            e_2 productDetailsParamsList = (e_2) billingFlowParams.f;
                            Iterator skuIterator = skuDetailsList.iterator();
                            xw.w(skuIterator.hasNext() ? skuIterator.next() : null);
                            Iterator paramsIterator = productDetailsParamsList.iterator();
                            oa.c_2 firstProductParams = (oa.c_2) (paramsIterator.hasNext() ? paramsIterator.next() : null);
                            oa.h_2 firstProduct = firstProductParams.a;
                            String productId = firstProduct.c;
                            String productType = firstProduct.d;
                            rejected:
                            {
                                // Subscription products are refused when client.i is off, with
                                // event 9.
                                if (productType.equals("subs") && !client.i) {
                                    p_2.e("BillingClient", "Current client doesn't support subscriptions.");
                                    k3_2 logger = client.f;
                                    result = oa.o_2.l;
                                    logger.z(e0.f1_2.B(9, 2, result));
                                    client.c(result);
                                } else {
                                    extrasChecked:
                                    {
                                        // Extra params are needed when any of these is set:
                                        // account id, profile id, original external transaction
                                        // id, a non-zero replacement or proration mode, flag c or
                                        // flag d. Without client.k such a request is refused with
                                        // event 18.
                                        if (billingFlowParams.a == null && billingFlowParams.b == null) {
                                            androidx.activity.result.i_2 updateParams = (androidx.activity.result.i_2) billingFlowParams.e;
                                            if ((String) updateParams.e == null) {
                                                int replacementMode;
                                                // When the mode field a is 3, fields b and c swap
                                                // roles. For example, a=3, b=2, c=0 gives
                                                // replacement mode 2 and proration mode 0; any other
                                                // a gives replacement mode 0 and proration mode 2.
                                                switch (updateParams.a) {
                                                    case 3:
                                                        replacementMode = updateParams.b;
                                                        break;
                                                    default:
                                                        replacementMode = updateParams.c;
                                                        break;
                                                }
                                                if (replacementMode == 0) {
                                                    int prorationMode;
                                                    switch (updateParams.a) {
                                                        case 3:
                                                            prorationMode = updateParams.c;
                                                            break;
                                                        default:
                                                            prorationMode = updateParams.b;
                                                            break;
                                                    }
                                                    if (prorationMode == 0 && !billingFlowParams.c && !billingFlowParams.d) {
                                                        break extrasChecked;
                                                    }
                                                }
                                            }
                                        }
                                        if (!client.k) {
                                            p_2.e("BillingClient", "Current client doesn't support extra params for buy intent.");
                                            k3_2 logger = client.f;
                                            result = oa.o_2.f;
                                            logger.z(e0.f1_2.B(18, 2, result));
                                            client.c(result);
                                            break rejected;
                                        }
                                    }

                                    // Multi-item purchases need client.o (event 19).
                                    // ProductDetails purchases need client.p (event 20).
                                    if (skuDetailsList.size() > 1 && !client.o) {
                                        p_2.e("BillingClient", "Current client doesn't support multi-item purchases.");
                                        k3_2 logger = client.f;
                                        result = oa.o_2.m;
                                        logger.z(e0.f1_2.B(19, 2, result));
                                        client.c(result);
                                    } else if (!productDetailsParamsList.isEmpty() && !client.p) {
                                        p_2.e("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                                        k3_2 logger = client.f;
                                        result = oa.o_2.o;
                                        logger.z(e0.f1_2.B(20, 2, result));
                                        client.c(result);
                                    } else {
                                        Future future;
                                        int fallbackEventCode;
                                        // client.k selects the request that carries an extras
                                        // bundle. Otherwise a plain request is sent, and 80
                                        // becomes the event code used when no response bundle
                                        // arrives.
                                        if (client.k) {
                                            boolean enablePendingPurchases = client.l;
                                            boolean enableAlternativeBilling = client.s;
                                            String libraryVersion = client.b;
                                            Bundle extraParams = new Bundle();
                                            extraParams.putString("playBillingLibraryVersion", libraryVersion);
                                            androidx.activity.result.i_2 updateParams = (androidx.activity.result.i_2) billingFlowParams.e;
                                            int prorationMode;
                                            switch (updateParams.a) {
                                                case 3:
                                                    prorationMode = updateParams.c;
                                                    break;
                                                default:
                                                    prorationMode = updateParams.b;
                                                    break;
                                            }
                                            // Proration mode wins. Replacement mode is written
                                            // under the same "prorationMode" key only when
                                            // proration is 0. A value of 0 means unset, so the key
                                            // is left out.
                                            if (prorationMode != 0) {
                                                extraParams.putInt("prorationMode", prorationMode);
                                            } else {
                                                int replacementMode;
                                                switch (updateParams.a) {
                                                    case 3:
                                                        replacementMode = updateParams.b;
                                                        break;
                                                    default:
                                                        replacementMode = updateParams.c;
                                                        break;
                                                }
                                                if (replacementMode != 0) {
                                                    extraParams.putInt("prorationMode", replacementMode);
                                                }
                                            }

                                            if (!TextUtils.isEmpty(billingFlowParams.a)) {
                                                extraParams.putString("accountId", billingFlowParams.a);
                                            }

                                            if (!TextUtils.isEmpty(billingFlowParams.b)) {
                                                extraParams.putString("obfuscatedProfileId", billingFlowParams.b);
                                            }

                                            if (billingFlowParams.d) {
                                                extraParams.putBoolean("isOfferPersonalizedByDeveloper", true);
                                            }

                                            if (!TextUtils.isEmpty(null)) {
                                                extraParams.putStringArrayList("skusToReplace",
                                                        new ArrayList<>(Arrays.asList(new String[]{null})));
                                            }

                                            if (!TextUtils.isEmpty((String) ((androidx.activity.result.i_2) billingFlowParams.e).d)) {
                                                extraParams.putString("oldSkuPurchaseToken",
                                                        (String) ((androidx.activity.result.i_2) billingFlowParams.e).d);
                                            }

                                            if (!TextUtils.isEmpty(null)) {
                                                extraParams.putString("oldSkuPurchaseId", null);
                                            }

                                            if (!TextUtils.isEmpty((String) ((androidx.activity.result.i_2) billingFlowParams.e).e)) {
                                                extraParams.putString("originalExternalTransactionId",
                                                        (String) ((androidx.activity.result.i_2) billingFlowParams.e).e);
                                            }

                                            if (!TextUtils.isEmpty(null)) {
                                                extraParams.putString("paymentsPurchaseParams", null);
                                            }

                                            if (enablePendingPurchases) {
                                                extraParams.putBoolean("enablePendingPurchases", true);
                                            }

                                            if (enableAlternativeBilling) {
                                                extraParams.putBoolean("enableAlternativeBilling", true);
                                            }

                                            if (!skuDetailsList.isEmpty()) {
                                                ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                                new ArrayList<>();
                                                new ArrayList<>();
                                                new ArrayList<>();
                                                new ArrayList<>();
                                                Iterator skuDetailsIterator = skuDetailsList.iterator();
                                                if (skuDetailsIterator.hasNext()) {
                                                    xw.w(skuDetailsIterator.next());
                                                    throw null;
                                                }

                                                if (!skuDetailsTokens.isEmpty()) {
                                                    extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                                }

                                                if (skuDetailsList.size() > 1) {
                                                    ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                                                    ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
                                                    if (1 < skuDetailsList.size()) {
                                                        xw.w(skuDetailsList.get(1));
                                                        throw null;
                                                    }
                                                    extraParams.putStringArrayList("additionalSkus", additionalSkus);
                                                    extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                                }
                                            } else {
                                                // Index 0 is the primary product and goes out as
                                                // productId. Later products fill additionalSkus and
                                                // additionalSkuTypes in matching order, hence the
                                                // size - 1 capacity.
                                                ArrayList<String> additionalSkus = new ArrayList<>(productDetailsParamsList.size() - 1);
                                                ArrayList<String> additionalSkuTypes = new ArrayList<>(productDetailsParamsList.size() - 1);
                                                ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                                ArrayList<String> offerIdTokens = new ArrayList<>();
                                                ArrayList<String> serializedDocIds = new ArrayList<>();

                                                for (int index = 0; index < productDetailsParamsList.size(); ++index) {
                                                    oa.c_2 productParams = (oa.c_2) productDetailsParamsList.get(index);
                                                    oa.h_2 product = productParams.a;
                                                    if (!product.f.isEmpty()) {
                                                        skuDetailsTokens.add(product.f);
                                                    }

                                                    // Offer tokens are added for every product, even
                                                    // null ones, so this list stays index-aligned with
                                                    // the product list. The token and doc-id lists skip
                                                    // empty values and may be shorter.
                                                    offerIdTokens.add(productParams.b);
                                                    if (!TextUtils.isEmpty(product.g)) {
                                                        serializedDocIds.add(product.g);
                                                    }

                                                    if (index > 0) {
                                                        additionalSkus.add(((oa.c_2) productDetailsParamsList.get(index)).a.c);
                                                        additionalSkuTypes.add(((oa.c_2) productDetailsParamsList.get(index)).a.d);
                                                    }
                                                }

                                                extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                                if (!skuDetailsTokens.isEmpty()) {
                                                    extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                                }

                                                if (!serializedDocIds.isEmpty()) {
                                                    extraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                                }

                                                if (!additionalSkus.isEmpty()) {
                                                    extraParams.putStringArrayList("additionalSkus", additionalSkus);
                                                    extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                                }
                                            }

                                            // Offer-token lists need client.m. Without it the
                                            // launch ends with event 21 and nothing is sent.
                                            if (extraParams.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.m) {
                                                k3_2 logger = client.f;
                                                result = oa.o_2.n;
                                                logger.z(e0.f1_2.B(21, 2, result));
                                                client.c(result);
                                                break launch;
                                            }

                                            // A package name on the first product is what allows
                                            // API version 15 below.
                                            boolean hasSkuPackageName = false;
                                            if (!TextUtils.isEmpty(firstProductParams.a.b.optString("packageName"))) {
                                                extraParams.putString("skuPackageName", firstProductParams.a.b.optString("packageName"));
                                                hasSkuPackageName = true;
                                            }

                                            if (!TextUtils.isEmpty(null)) {
                                                extraParams.putString("accountName", null);
                                            }

                                            // A PROXY_PACKAGE extra on the launching activity's
                                            // intent is forwarded. An uninstalled proxy package is
                                            // reported as "package not found" rather than failing
                                            // the launch.
                                            Intent activityIntent = activity.getIntent();
                                            if (activityIntent == null) {
                                                p_2.e("BillingClient", "Activity's intent is null.");
                                            } else if (!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                                                String proxyPackage = activityIntent.getStringExtra("PROXY_PACKAGE");
                                                extraParams.putString("proxyPackage", proxyPackage);

                                                try {
                                                    String proxyVersion = client.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName;
                                                    extraParams.putString("proxyPackageVersion", proxyVersion);
                                                } catch (PackageManager.NameNotFoundException notFound) {
                                                    extraParams.putString("proxyPackageVersion", "package not found");
                                                }
                                            }

                                            // The API version is picked in order: 17 for
                                            // ProductDetails when p is set, 15 for a package name
                                            // when n is set, 9 when l is set, and 6 otherwise.
                                            int apiVersion = client.p && !productDetailsParamsList.isEmpty() ? 17
                                                    : client.n && hasSkuPackageName ? 15
                                                    : client.l ? 9 : 6;
                                            // The request is given 5000 ms, and future.get below
                                            // waits the same 5000 ms.
                                            future = client.f(new oa.k_2(client, apiVersion, productId, productType, billingFlowParams, extraParams),
                                                    5000L, null, client.c);
                                            fallbackEventCode = 78;
                                        } else {
                                            future = client.f(new oa.l_2(client, productId, productType, 0), 5000L, null, client.c);
                                            fallbackEventCode = 80;
                                        }

                                        Exception launchException;
                                        timedOut:
                                        {
                                            try {
                                                try {
                                                    // A null future means the request was never
                                                    // scheduled. The result is oa.o_2.j with event 25.
                                                    if (future == null) {
                                                        k3_2 logger = client.f;
                                                        result = oa.o_2.j;
                                                        logger.z(e0.f1_2.B(25, 2, result));
                                                        client.c(result);
                                                        break rejected;
                                                    }

                                                    Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                                    int responseCode = p_2.a(response, "BillingClient");
                                                    String debugMessage = p_2.c(response, "BillingClient");
                                                    // A non-zero service code becomes the result
                                                    // together with the debug message. The event is 23
                                                    // when a response bundle exists, otherwise 78 or 80
                                                    // depending on the request type.
                                                    if (responseCode != 0) {
                                                        p_2.e("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                                        result = oa.o_2.a(debugMessage, responseCode);
                                                        client.f.z(e0.f1_2.B(response != null ? 23 : fallbackEventCode, 2, result));
                                                        client.c(result);
                                                        break attempt;
                                                    }

                                                    // The buy intent is started through
                                                    // ProxyBillingActivity, not directly. The success
                                                    // result is set only after startActivity returns.
                                                    Intent proxyIntent = new Intent(activity, ProxyBillingActivity.class);
                                                    proxyIntent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                                                    activity.startActivity(proxyIntent);
                                                } catch (TimeoutException timeout) {
                                                    launchException = timeout;
                                                    break timedOut;
                                                } catch (CancellationException cancellation) {
                                                    launchException = cancellation;
                                                    break timedOut;
                                                }
                                            } catch (Exception failure) {
                                                p_2.f("BillingClient", "Exception while launching billing flow. Try to reconnect", failure);
                                                k3_2 logger = client.f;
                                                result = oa.o_2.j;
                                                logger.z(e0.f1_2.B(5, 2, result));
                                                client.c(result);
                                                break rejected;
                                            }
                                            result = oa.o_2.i;
                                            break launch;
                                        }

                                        p_2.f("BillingClient", "Time out while launching billing flow. Try to reconnect", launchException);
                                        k3_2 logger = client.f;
                                        result = oa.o_2.k;
                                        logger.z(e0.f1_2.B(4, 2, result));
                                        client.c(result);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    k3_2 logger = client.f;
                    result = oa.o_2.q;
                    logger.z(e0.f1_2.B(12, 2, result));
                }
            }
        }

        // result stays null when billingClient is null, and that counts as a failure.
        if (result != null) {
            int resultCode = result.b;
            if (resultCode == 0) {
                Log.i(logTag, "billingResult : " + result + " billingResult.responseCode  " + resultCode);
                return true;
            }
        }
        Log.e(logTag, "Error during billing");
        return false;
    }

    /**
     * Only "subs" purchases are queried, and results go to BillingResponseHandler.
     */
    public final void queryPurchases() {
        if (initPending) {
            startConnection();
        }
        oa.a_2 billingClient = this.billingClient;
        // With no client this returns quietly, and the handler is never called.
        if (billingClient == null) return;
        BillingResponseHandler responseHandler = new BillingResponseHandler(this);
        // Each early exit below still calls the handler with its failure result, so the caller
        // hears back even when no query runs.
        if (!billingClient.a()) {
            k3_2 logger = billingClient.f;
            t9.a_2 unavailableResult = oa.o_2.j;
            logger.z(e0.f1_2.B(2, 9, unavailableResult));
            c_2 emptyPurchases = e_2.I;
            responseHandler.c(unavailableResult, i_2.L);
            return;
        }

        if (TextUtils.isEmpty("subs")) {
            p_2.e("BillingClient", "Please provide a valid product type.");
            k3_2 logger = billingClient.f;
            t9.a_2 invalidTypeResult = oa.o_2.e;
            logger.z(e0.f1_2.B(50, 9, invalidTypeResult));
            c_2 emptyPurchases = e_2.I;
            responseHandler.c(invalidTypeResult, i_2.L);
            return;
        }
        // The purchase query is given 30000 ms, far longer than the 5000 ms used for launching.
        Future future = billingClient.f(
                new oa.l_2(billingClient, "subs", responseHandler, 2),
                30000L,
                new m.h_2(billingClient, responseHandler, 9),
                billingClient.b()
        );
        // A null future means the query was never scheduled. The handler then gets the result from
        // billingClient.d() with event 25.
        if (future == null) {
            t9.a_2 failedResult = billingClient.d();
            k3_2 logger = billingClient.f;
            logger.z(e0.f1_2.B(25, 9, failedResult));
            c_2 emptyPurchases = e_2.I;
            responseHandler.c(failedResult, i_2.L);
        }
    }

    /**
     * Binds the client to the Play billing service, or reports to BillingStartupHandler why it
     * could not.
     */
    public final void startConnection() {
        oa.a_2 client = this.billingClient;
        if (client == null) {
            return;
        }
        // The flag is cleared before the attempt, so a failed bind is not retried by the next
        // launch or query.
        initPending = false;
        BillingStartupHandler startupHandler = new BillingStartupHandler(this);
        if (client.a()) {
            p_2.d("BillingClient", "Service connection is valid. No need to re-initialize.");
            client.f.A(e0.f1_2.C(6));
            // When already connected, the handler is called right away with oa.o_2.i.
            startupHandler.a(oa.o_2.i);
        } else {
            // Connection state 1 means connecting, 3 means closed for good, and 0 is restored
            // after a failed bind below.
            int connectionState = client.a;
            int errorCode = 1;
            if (connectionState == 1) {
                p_2.e("BillingClient", "Client is already in the process of connecting to billing service.");
                k3_2 logger = client.f;
                t9.a_2 connectingResult = oa.o_2.d;
                logger.z(e0.f1_2.B(37, 6, connectingResult));
                startupHandler.a(connectingResult);
            } else if (client.a == 3) {
                p_2.e("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                k3_2 logger = client.f;
                t9.a_2 closedResult = oa.o_2.j;
                logger.z(e0.f1_2.B(38, 6, closedResult));
                startupHandler.a(closedResult);
            } else {
                // The state is set to connecting before binding, so an overlapping call takes the
                // "already connecting" branch.
                client.a = 1;
                p_2.d("BillingClient", "Starting in-app billing setup.");
                client.h = new oa.n_2(client, startupHandler);
                // The intent is limited to the Play Store package and then made explicit below,
                // because Android refuses to bind services through implicit intents.
                Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                serviceIntent.setPackage("com.android.vending");
                List<ResolveInfo> resolveInfos = client.e.getPackageManager().queryIntentServices(serviceIntent, 0);
                if (resolveInfos != null && !resolveInfos.isEmpty()) {
                    // Only the first resolved service is considered, and it must belong to
                    // com.android.vending.
                    ServiceInfo serviceInfo = resolveInfos.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String className = serviceInfo.name;
                        if ("com.android.vending".equals(packageName) && className != null) {
                            ComponentName component = new ComponentName(packageName, className);
                            Intent explicitServiceIntent = new Intent(serviceIntent);
                            explicitServiceIntent.setComponent(component);
                            explicitServiceIntent.putExtra("playBillingLibraryVersion", client.b);
                            // Flag 1 is Context.BIND_AUTO_CREATE. On success this returns without
                            // calling the handler.
                            if (client.e.bindService(explicitServiceIntent, client.h, 1)) {
                                p_2.d("BillingClient", "Service was bonded successfully.");
                                return;
                            }
                            p_2.e("BillingClient", "Connection to Billing service is blocked.");
                            // Error codes: 39 means bind refused, 40 means the service is not in
                            // the Play Store package, 41 means nothing resolved. If the first
                            // match has no serviceInfo, the code stays 1.
                            errorCode = 39;
                        } else {
                            p_2.e("BillingClient", "The device doesn't have valid Play Store.");
                            errorCode = 40;
                        }
                    }
                } else {
                    errorCode = 41;
                }
                client.a = 0;
                p_2.d("BillingClient", "Billing service unavailable on device.");
                k3_2 logger = client.f;
                t9.a_2 unavailableResult = oa.o_2.c;
                logger.z(e0.f1_2.B(errorCode, 6, unavailableResult));
                startupHandler.a(unavailableResult);
            }
        }
    }

}
