/*
 * Builds cloud User and Purchase records from local user data and saved purchases, and writes them
 * to the Amplify DataStore through insertUser or the action classes. It also holds syncStatus, a
 * state flow that other code updates through updateSyncStatusUserLocalDb.
 */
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
import kotlinx.coroutines.flow.MutableStateFlow

/** Service that stores users in the Amplify DataStore. */
class UserService(val repository : AppConfig) {
    @JvmField
    val logTag = "UserAmplifyService"

    companion object {
        /**
         * Maps each local Purchase2 to a generated Purchase, using orderId as the id, converting
         * both timestamps with AppUtils.toDateTime and storing the state as text; an empty list
         * yields an empty list.
         */
        fun  toPurchases(localPurchases: List<Purchase2>): ArrayList<com.amplifyframework.datastore.generated.model.Purchase> {
            val purchases = arrayListOf<com.amplifyframework.datastore.generated.model.Purchase>()
            for (myPurchase in localPurchases) {
                val p = myPurchase
                with(p) {
                    val myPurchase = com.amplifyframework.datastore.generated.model.Purchase.Builder()
                        .id(orderId)
                        .productId(productId)
                        .createdDate(AppUtils.toDateTime(purchaseTime))
                        .state(purchaseState.toString())
                        .expirationDate(AppUtils.toDateTime(purchaseExpirationDate))
                        .build()
                    purchases.add(myPurchase)
                }
            }
            return purchases
        }
    }

    suspend  fun  insertUser(userData: User2, options: AppVersion?) {
        // A null options gives androidAppVersion 0; otherwise versionNumber is converted with
        // toInt().
        val appVersion = options?.run { versionNumber.toInt() } ?: 0

        // The record's id is the login, not uuid or userId, and purchases are read fresh from the
        // repository on every insert.
        val user=
        User.builder()
            .lang(AppUtils.getCurrentLocale())
            .email(userData.email)
            .id(userData.login)
            .androidAppVersion(appVersion)
            .purchases(toPurchases(repository.loadPurchases()))
            .build()
        try {
            Amplify.DataStore.save(user)
            Log.i(logTag, "insertUser OK ${userData.uuid}");
        } catch (ex: DataStoreException) {
            Log.e(logTag, "insertUser failed ${userData.uuid}", ex)
        }
    }

    /** The sync state of the local user, as AmplifyService.syncLocalUser last set it. */
    val syncStatus = MutableStateFlow(SyncStatus.OFFLINE)

    fun updateSyncStatusUserLocalDb(status: SyncStatus) {
        Log.i(logTag, "Sync status $status")
        // Setting the same status again does not notify collectors, because MutableStateFlow skips
        // equal values.
        syncStatus.value = status
    }

    /**
     * Saves the cloud user again with this device's values (see UserUpdateCollector). Save
     * failures are logged and swallowed.
     */
    suspend fun updateUserToCloud(cloudUser: User, userData: User2, options: AppVersion?) {
        try {
            // The lambda given to UserUpdateCollector saves through UpdateUserAction; a
            // DataStoreException from that save is caught below if it propagates out of emit.
            UserUpdateCollector({ UpdateUserAction(this, it)() }, userData, this, options).emit(cloudUser)
        } catch (ex: DataStoreException) {
            Log.e(logTag, "Update user failed", ex)
        }
    }

    /** Creates the cloud user when none matched; see insertUser. */
    suspend fun createUserToCloud(userData: User2, options: AppVersion?) {
        CreateUserAction(this, userData, options)()
    }
}
