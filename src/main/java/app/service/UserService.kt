package app.service

import android.util.Log
import app.sync.AppUtils
import app.sync.AppVersion
import app.user.User2
import billing.Purchase2
import billing.AppConfig
import com.amplifyframework.datastore.DataStoreException
import com.amplifyframework.datastore.generated.model.User
import com.amplifyframework.kotlin.core.Amplify

/** Service that stores users in the Amplify DataStore. */
class UserService(private val repository : AppConfig) {
    val logTag = "UserAmplifyService"

    companion object {
        /**
         * Each local purchase maps to one DataStore Purchase, in the same order. Empty input gives
         * an empty list.
         */
        fun  toPurchases(localPurchases: ArrayList<Purchase2>): ArrayList<com.amplifyframework.datastore.generated.model.Purchase> {
            val purchases = arrayListOf<com.amplifyframework.datastore.generated.model.Purchase>()
            for (myPurchase in localPurchases) {
                val p = myPurchase
                with(p) {
                    val myPurchase = com.amplifyframework.datastore.generated.model.Purchase.Builder()
                        .id(orderId)
                        .productId(productId)
                        .createdDate(purchaseTime.toDateTime())
                        .state(purchaseState.toString())
                        .expirationDate(purchaseExpirationDate.toDateTime())
                        .build()
                    purchases.add(myPurchase)
                }
            }
            return purchases
        }
    }

    suspend  fun  insertUser(userData: User2, options: AppVersion?) {
        // Without options, the app version is stored as 0.
        val appVersion = options?.run { versionNumber.toInt() } ?: 0

        val user=
        User.builder()
            .lang(AppUtils.getCurrentLocale())
            .email(userData.email)
            .id(userData.login)
            .androidAppVersion(appVersion)
            .purchases(toPurchases(repository.loadPurchases()))
            .build()
        // Save failures are logged and swallowed, so callers cannot detect a failed insert.
        try {
            Amplify.DataStore.save(user)
            Log.i(logTag, "insertUser OK ${userData.uuid}");
        } catch (ex: DataStoreException) {
            Log.e(logTag, "insertUser failed ${userData.uuid}", ex)
        }
    }
}
