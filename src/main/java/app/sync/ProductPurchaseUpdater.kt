/*
 * Records a purchase by product id: it refreshes the stored row's time and expiration, or inserts
 * a new row, and then re-saves the last user with a freshly loaded category before passing that
 * user to the Amplify service.
 */
package app.sync

import app.user.User2
import billing.AppConfig
import billing.Purchase2

internal suspend fun updateProductPurchase(store: PurchaseManager, purchaseRecord: Purchase2) {
    val appContext: AppConfig = store.context
    val productId = purchaseRecord.productId
    val dbPurchase: Purchase2? = appContext.purchaseDao.getPurchaseByProductId(productId)
    // The expiration is derived from the product id and purchase time, so it is recomputed on
    // every call.
    val expMillis = PurchaseManager.parseDurationMillis(
        store,
        purchaseRecord.productId,
        purchaseRecord.purchaseTime
    )

    if (dbPurchase != null) {
        // Mask 103 keeps every field but purchaseTime and purchaseExpirationDate.
        val updatedPurchase = Purchase2.copy(dbPurchase, null, null, purchaseRecord.purchaseTime, expMillis, null, 103)
        appContext.purchaseDao.updatePurchase(updatedPurchase)
    } else {
        // Mask 111 keeps every field but purchaseExpirationDate.
        val purProduct = Purchase2.copy(purchaseRecord, null, null, 0L, expMillis, null, 111)
        appContext.purchaseDao.insertPurchase(purProduct)
    }

    // Without a last user the purchase is still stored, but no user is updated.
    val lastUser = store.repository.getLastUser() ?: return
    val category = appContext.loadUserCategory()

    // Mask 12287 keeps every field of lastUser but userCategory.
    val updatedUser = User2.copy(lastUser, 0L, null, null, null, null, false, null, 0L, null, category, 12287)

    // Update last-used user
    store.repository.updateUser(updatedUser)
    store.amplifyService.onLocalUser(updatedUser)
}
