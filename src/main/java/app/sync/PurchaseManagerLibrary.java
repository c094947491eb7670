// Play Billing's BillingClientImpl code that R8 had inlined into PurchaseManager: the parameter
// checks and buy-intent request of launchBillingFlow, the purchase query and the service bind of
// startConnection. The built PurchaseManager calls the real BillingClient (BillingFlowParams,
// launchBillingFlow, queryPurchasesAsync, startConnection) in their place. The blocks stand here
// word for word from the first commit; they read the client's obfuscated internals (oa.*, t9.a_2,
// k3_2, e0.f1_2, play_billing.p_2, ...), which no served package has under these names, so this file
// stays in compile-excludes.txt.
package app.sync;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;
import com.google.android.gms.internal.ads.xw;
import com.google.android.gms.internal.measurement.k3_2;
import com.google.android.gms.internal.play_billing.c_2;
import com.google.android.gms.internal.play_billing.e_2;
import com.google.android.gms.internal.play_billing.i_2;
import com.google.android.gms.internal.play_billing.p_2;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

// PurchaseManager.java, lines 177-233 of the first commit: the ProductDetailsParams and BillingFlowParams builders with their checks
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

// PurchaseManager.java, lines 235-245 of the first commit: the subscription update params of the flow params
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

// PurchaseManager.java, lines 252-641 of the first commit: BillingClientImpl.launchBillingFlow: feature checks, buy-intent bundle, ProxyBillingActivity start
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

// PurchaseManager.java, lines 667-692 of the first commit: BillingClientImpl.queryPurchasesAsync: readiness and product type checks, the scheduled query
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

// PurchaseManager.java, lines 694-702 of the first commit: queryPurchasesAsync's answer when the query was never scheduled
        // A null future means the query was never scheduled. The handler then gets the result from
        // billingClient.d() with event 25.
        if (future == null) {
            t9.a_2 failedResult = billingClient.d();
            k3_2 logger = billingClient.f;
            logger.z(e0.f1_2.B(25, 9, failedResult));
            c_2 emptyPurchases = e_2.I;
            responseHandler.c(failedResult, i_2.L);
        }

// PurchaseManager.java, lines 718-789 of the first commit: BillingClientImpl.startConnection: the Play Store billing service bind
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
