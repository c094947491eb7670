/*
 * Turns a Play Billing Purchase into a stored purchase row. Only the first product is used, and
 * the order id finds any existing row. That row is updated, or a new one inserted, with a computed
 * expiration and mapped state. The last user is then re-saved with a reloaded category and handed
 * to the Amplify service, as in updateProductPurchase.
 */
package app.sync

import android.text.TextUtils
import android.util.Log
import app.user.User2
import billing.AppConfig
import billing.Purchase2
import billing.PurchaseState
import com.android.billingclient.api.Purchase

internal suspend fun savePurchaseRecord(purchase: Purchase, store: PurchaseManager) {
    // A purchase with no products is logged and dropped before any database access.
    if (purchase.products.isEmpty()) {
        Log.e(store.logTag, "Product is empty")
        return
    }

    val appContext: AppConfig = store.context
    val product = purchase.products[0] as String
    val purchaseTimeStr = purchase.orderId
    // An empty order id counts as missing, which skips the lookup; the purchase is then inserted
    // as a new row with an empty order id.
    val orderId = if (!TextUtils.isEmpty(purchaseTimeStr)) purchaseTimeStr else null

    val dbPurchase = if (orderId != null) {
        appContext.purchaseDao.getPurchaseByOrderId(orderId)
    } else {
        null
    }

    val expMillis = PurchaseManager.parseDurationMillis(store, product, purchase.purchaseTime)

    if (dbPurchase != null) {
        // A raw purchase state of 4 marks a pending purchase
        val state = when (purchase.purchaseState) {
            Purchase.PurchaseState.PENDING -> PurchaseState.PENDING
            else -> PurchaseState.PURCHASED
        }

        // Mask 33 keeps purchaseId and purchaseToken; the other fields are replaced.
        val updatedPurchase = Purchase2.copy(
            dbPurchase,
            orderId ?: "",
            product,
            purchase.purchaseTime,
            expMillis,
            state,
            33
        )

        appContext.purchaseDao.updatePurchase(updatedPurchase)
    } else {
        // Only new rows take the purchase token; updated rows keep their stored token through the
        // copy mask.
        val token = purchase.purchaseToken

        // A raw purchase state of 4 marks a pending purchase
        val state = when (purchase.purchaseState) {
            Purchase.PurchaseState.PENDING -> PurchaseState.PENDING
            else -> PurchaseState.PURCHASED
        }

        val newPurchase = Purchase2(
            orderId ?: "",
            product,
            purchase.purchaseTime,
            expMillis,
            token,
            state
        )

        appContext.purchaseDao.insertPurchase(newPurchase)
    }

    val lastUser = store.repository.getLastUser() ?: return
    val category = appContext.loadUserCategory()

    // Mask 12287 keeps every field of lastUser but userCategory.
    val updatedUser = User2.copy(lastUser, 0L, null, null, null, null, false, null, 0L, null, category, 12287)

    // Update last-used user
    store.repository.updateUser(updatedUser)
    store.amplifyService.onLocalUser(updatedUser)
}
