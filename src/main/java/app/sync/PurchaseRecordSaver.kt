package app.sync

import android.text.TextUtils
import android.util.Log
import billing.App
import billing.Purchase2
import billing.PurchaseState
import com.android.billingclient.api.Purchase

internal suspend fun savePurchaseRecord(purchase: Purchase, store: PurchaseManager) {
    if (purchase.a().isEmpty()) {
        Log.e(store.logTag, "Product is empty")
        return
    }

    val appContext: App = store.context
    val product = purchase.a()[0] as String
    val purchaseToken = purchase.c
    val purchaseTimeStr = purchaseToken.optString("orderId")
    val orderId = if (!TextUtils.isEmpty(purchaseTimeStr)) purchaseTimeStr else null

    val dbPurchase = if (orderId != null) {
        appContext.purchaseDao.getPurchaseByOrderId(orderId)
    } else {
        null
    }

    val expMillis = store.parseDurationMillis(product, purchaseToken.optLong("purchaseTime"))

    if (dbPurchase != null) {
        // A raw purchase state of 4 marks a pending purchase
        val state = when (purchaseToken.optInt("purchaseState", 1)) {
            4 -> PurchaseState.PENDING
            else -> PurchaseState.PURCHASED
        }

        val updatedPurchase = dbPurchase.copy(
            orderId = orderId ?: "",
            productId = product,
            purchaseTime = purchaseToken.optLong("purchaseTime"),
            purchaseExpirationDate = expMillis,
            purchaseState = state
        )

        appContext.purchaseDao.updatePurchase(updatedPurchase)
    } else {
        val token = purchaseToken.optString("token", purchaseToken.optString("purchaseToken"))

        // A raw purchase state of 4 marks a pending purchase
        val state = when (purchaseToken.optInt("purchaseState", 1)) {
            4 -> PurchaseState.PENDING
            else -> PurchaseState.PURCHASED
        }

        val newPurchase = Purchase2(
            orderId = orderId ?: "",
            productId = product,
            purchaseTime = purchaseToken.optLong("purchaseTime"),
            purchaseExpirationDate = expMillis,
            purchaseToken = token,
            purchaseState = state
        )

        appContext.purchaseDao.insertPurchase(newPurchase)
    }

    val lastUser = store.repository.getLastUser() ?: return
    val category = appContext.userCategory()

    val updatedUser = lastUser.copy(
        category = category
    )

    // Update last-used user
    store.repository.updateUser(updatedUser)
    store.userSync.saveLocally(updatedUser)
    store.userSync.syncUser(updatedUser, null)
}
