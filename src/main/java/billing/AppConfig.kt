/*
 * Reads the purchases table through the Room database held by purchaseDao and turns each row into
 * a Purchase2, with the state text mapped by PurchaseDao.purchaseStateFromString. loadPurchases
 * runs one query as a suspend call, and loadUserCategory uses its result. observeUserHistory
 * instead returns a Flow that runs its query again whenever the purchases table changes.
 */
package billing

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.user.UserCategory
import kotlinx.coroutines.flow.Flow

/**
 * The purchases recorded on this device, read through PurchaseDao.
 */
class AppConfig(val purchaseDao: PurchaseDao) {
    suspend fun loadPurchases(): List<Purchase2> {
        // Rows come back oldest purchaseTime first.
        val statement = RoomSQLiteQuery.acquire("SELECT * from purchases ORDER BY purchaseTime", 0)
        // Runs outside a transaction and with no cancellation signal, and suspends until the block
        // returns.
        return CoroutinesRoom.execute(purchaseDao.database, false, null) {
            // use closes the cursor even when a missing column makes getColumnIndexOrThrow throw.
            query(purchaseDao.database, statement, false, null).use { cursor ->
                fun column(name: String) = getColumnIndexOrThrow(cursor, name)
                buildList {
                    // An empty table gives an empty list.
                    while (cursor.moveToNext()) {
                        add(Purchase2(cursor.getLong(column("purchaseId")), cursor.getString(column("orderId")),
                            cursor.getString(column("productId")), cursor.getLong(column("purchaseTime")),
                            cursor.getLong(column("purchaseExpirationDate")), cursor.getString(column("purchaseToken")),
                            PurchaseDao.purchaseStateFromString(cursor.getString(column("purchaseState")))))
                    }
                }
            }.also { statement.release() }
        }
    }

    /**
     * The purchase that expires last, or null while none is stored, emitted again after every
     * change of the purchases table.
     */
    fun observeUserHistory(): Flow<Purchase2?> {
        val statement = RoomSQLiteQuery.acquire("SELECT * from purchases order by purchaseExpirationDate DESC  limit 1", 0)
        // Only invalidation of the "purchases" table makes the flow run this block and emit again.
        return CoroutinesRoom.createFlow(purchaseDao.database, false, arrayOf("purchases")) {
            query(purchaseDao.database, statement, false, null).use { cursor ->
                fun column(name: String) = getColumnIndexOrThrow(cursor, name)
                // moveToFirst is false on an empty table, so the flow emits null then.
                if (cursor.moveToFirst()) {
                    Purchase2(cursor.getLong(column("purchaseId")), cursor.getString(column("orderId")),
                        cursor.getString(column("productId")), cursor.getLong(column("purchaseTime")),
                        cursor.getLong(column("purchaseExpirationDate")), cursor.getString(column("purchaseToken")),
                        PurchaseDao.purchaseStateFromString(cursor.getString(column("purchaseState"))))
                } else null
            }
        }
    }

    /**
     * no_ads while a bought purchase has not expired, free otherwise.
     */
    suspend fun loadUserCategory(): UserCategory {
        val now = System.currentTimeMillis()
        // The expiry must be strictly later than now. With now = 1000, an expiry of 1000 counts as
        // expired, and so does a PURCHASED row expiring at 999. Any other state never counts, and
        // an empty table gives free.
        return if (loadPurchases().any { it.purchaseState == PurchaseState.PURCHASED && it.purchaseExpirationDate > now })
            UserCategory.no_ads else UserCategory.free
    }
}
