package app.sync

import app.notification.Notification
import billing.Purchase2
import billing.PurchaseState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.time.Instant

suspend fun runPromoGrant(
    owner: WebViewHookService,
    promoCode: Notification,
    onComplete: () -> Unit
) {
    val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
    val promoProduct = Purchase2(
        orderId = "PROMO",
        productId = "noadspromo_31d",
        purchaseTime = Instant.now().toEpochMilli(),
        purchaseExpirationDate = 0,
        purchaseToken = "",
        purchaseState = PurchaseState.PURCHASED
    )
    val purchaseManager = owner.purchase

    scope.launch {
        updateProductPurchase(purchaseManager, promoProduct)
    }

    owner.notificationRepository.notificationDao.updateNotification(promoCode)

    onComplete.invoke()
}
