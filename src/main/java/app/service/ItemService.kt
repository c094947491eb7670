/*
 * Reads and writes Item records in Amplify DataStore. deleteItem queries Items by id and deletes
 * each match as the flow is collected, logging the start, each deletion and the end. insertItem
 * builds an Item from a local Item2 tied to a question id and saves it, logging a DataStore
 * failure rather than rethrowing it.
 */
package app.service

import android.util.Log
import com.amplifyframework.core.model.query.Where
import com.amplifyframework.datastore.DataStoreException
import com.amplifyframework.datastore.generated.model.Item
import com.amplifyframework.datastore.generated.model.Question
import com.amplifyframework.kotlin.core.Amplify
import app.sync.AppUtils
import items.Item2
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import java.util.UUID

class ItemService {

    suspend fun deleteItem(id: String) {
        Log.i("ItemService", "deleteItem start $id")
        Amplify.DataStore.query(
            Item::class,
            Where.matches(Item.ID.eq(id))
        ).catch {
            Log.e("ItemService", "catch error deleteItem", it)
        }.onEach {
            Amplify.DataStore.delete(
                it,
            )
        }.catch {
            Log.e("ItemService", "catch error deleteItem  1", it)
        }.collect {
            Log.i("ItemService", "delete ok $it")
        }
        Log.i("ItemService", "deleteItem end $id")
    }

    suspend fun insertItem(itemLocalDb: Item2, questionUuid: UUID) {
        // The Item2 uuid becomes the DataStore id, and Question.justId links the question by its
        // id alone.
        val item = Item.builder()
            .title(itemLocalDb.title)
            .question(Question.justId(questionUuid.toString()))
            .updatedDate(AppUtils.toDateTime(itemLocalDb.updatedAt))
            .order(itemLocalDb.orderItem.toDouble())
            .disabled(itemLocalDb.disabled)
            .id(itemLocalDb.uuid.toString())
            .build()
        try {
            Amplify.DataStore
                .save(
                    item,
                )
            Log.i("ItemService", "insertItem OK question $questionUuid")
        } catch (e: DataStoreException) {
            Log.e("ItemService", "insertItem failed question $questionUuid", e)
        }
    }
}
