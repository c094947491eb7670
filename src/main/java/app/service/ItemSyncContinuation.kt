package app.service

import android.util.Log
import com.amplifyframework.core.model.query.Where
import com.amplifyframework.datastore.generated.model.Item
import com.amplifyframework.kotlin.core.Amplify
import app.sync.AppUtils
import items.Item2
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Writes the local item to the DataStore, but only when a record with the same id already exists
 * there; otherwise the query emits nothing and nothing is saved.
 */
class ItemSyncContinuation(private val owner: AmplifyService, private val itemLocalDb: Item2) {

    suspend fun run() {
        val itemService = owner.dataSource

        Amplify.DataStore
            .query(
                Item::class,
                Where.matches(Item.ID.eq(itemLocalDb.uuid.toString()))
            )
            .catch {
                Log.e("ItemService", "catch error updateCreate emit2", it)
            }
            .map { remoteItem ->
                Log.i("Sync", "update create item item db $remoteItem")
                // The local copy's fields replace the remote record's; its question link stays.
                itemLocalDb.toItemApi(remoteItem)
            }
            // Saves each mapped item back to the DataStore
            .onEach { ItemUpdateContinuation(itemService).run(it) }
            .catch {
                Log.e("ItemService", "catch error updateCreate  2", it)
            }.collect {
                Log.i("ItemService", "update $it")
            }
    }
}

/** The DataStore form of the local item, written over the DataStore record it updates. */
private fun Item2.toItemApi(record: Item): Item = record.copyOfBuilder()
    .title(title)
    .order(orderItem.toDouble())
    .disabled(disabled)
    .updatedDate(AppUtils.toDateTime(updatedAt))
    .build()
