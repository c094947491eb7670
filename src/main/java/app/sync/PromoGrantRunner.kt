/*
 * Grants a promo purchase stamped with the current time, refreshes the promo notification and then
 * signals completion.
 */
package app.sync

import app.notification.Notification
import billing.Purchase2
import billing.PurchaseState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.time.Instant

internal suspend fun runPromoGrant(
    owner: WebViewHookService,
    promoCode: Notification,
    onComplete: () -> Unit
) {
    val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
    val promoProduct = Purchase2(
        "PROMO",
        "noadspromo_31d",
        Instant.now().toEpochMilli(),
        0,
        "",
        PurchaseState.PURCHASED
    )
    val purchaseManager = owner.purchaseService

    // The launch is not joined, so onComplete can run before the purchase is stored.
    scope.launch {
        updateProductPurchase(purchaseManager, promoProduct)
    }

    owner.campaignSource.updateNotification(promoCode)

    onComplete.invoke()
}
