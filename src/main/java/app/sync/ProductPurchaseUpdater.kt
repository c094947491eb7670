package app.sync

import billing.App
import billing.Purchase2

internal suspend fun updateProductPurchase(store: PurchaseManager, purchaseRecord: Purchase2) {
    val appContext: App = store.context
    val productId = purchaseRecord.productId
    val dbPurchase: Purchase2? = appContext.purchaseDao.getPurchaseByProductId(productId)
    val expMillis = store.parseDurationMillis(
        purchaseRecord.productId,
        purchaseRecord.purchaseTime
    )

    if (dbPurchase != null) {
        val updatedPurchase = dbPurchase.copy(
            purchaseTime = purchaseRecord.purchaseTime,
            purchaseExpirationDate = expMillis
        )
        appContext.purchaseDao.updatePurchase(updatedPurchase)
    } else {
        val purProduct = purchaseRecord.copy(
            purchaseExpirationDate = expMillis
        )
        appContext.purchaseDao.insertPurchase(purProduct)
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
