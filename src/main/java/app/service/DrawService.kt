/*
 * Mirrors local draws into the Amplify DataStore. insertDraw looks up the stored Item and
 * DrawBatch by id, builds a Draw linked to both and saves it. deleteDraw queries Draws by id and
 * deletes each match. A draw is saved only when both parents are already in the DataStore, so its
 * item and batch must be saved before it.
 */
package app.service

import android.util.Log
import app.draws.Draw as Draw2
import app.sync.AppUtils
import com.amplifyframework.core.model.query.Where
import com.amplifyframework.datastore.DataStoreException
import com.amplifyframework.datastore.generated.model.Draw
import com.amplifyframework.datastore.generated.model.DrawBatch
import com.amplifyframework.datastore.generated.model.Item
import com.amplifyframework.kotlin.core.Amplify
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.singleOrNull
import java.util.UUID

open class DrawService {
    suspend fun insertDraw(draw: Draw2, itemUuid: UUID, drawBatchUuid: UUID) {
        val queryPredicateItem = Where.matches(Item.ID.eq(itemUuid.toString()))
        // singleOrNull yields null when no record matches and also when more than one does.
        val item: Item? =
            Amplify.DataStore.query(Item::class, queryPredicateItem)
                .singleOrNull()

        val queryPredicateDrawBatch = Where.matches(DrawBatch.ID.eq(drawBatchUuid.toString()))
        val drawBatch: DrawBatch? =
            Amplify.DataStore.query(DrawBatch::class, queryPredicateDrawBatch)
                .singleOrNull()

        // If either parent is missing, nothing is saved; the method only logs and returns
        // normally.
        if (item != null && drawBatch != null) {
            val amplifyDraw: com.amplifyframework.datastore.generated.model.Draw =
                com.amplifyframework.datastore.generated.model.Draw.builder()
                    .date(AppUtils.toDateTime(draw.date))
                    .item(item)
                    .drawBatch(drawBatch)
                    .id(draw.uuid.toString())
                    .build()

            // Only DataStoreException is caught here; any other failure propagates to the caller.
            try {
                Amplify.DataStore.save(amplifyDraw)
                Log.i("DrawService", "insertDraw OK");
            } catch (e: DataStoreException) {
                Log.e("DrawService", "insertDraw failed.", e);
            }
        } else {
            // When both are missing, only the item is reported because of the else-if.
            if (item == null) {
                Log.e("DrawService", "No Amplify item " + itemUuid + " ");
            } else if (drawBatch == null) {
                Log.e("DrawService", "No Amplify drawbtach " + drawBatchUuid + " ");
            }
        }
    }

    suspend fun deleteDraw(uuid: String) {
        Log.i("DrawService", "deleteDraw start " + uuid)
        val queryPredicate = Where.matches(Draw.ID.eq(uuid))
        // The first catch handles query failures and the second handles delete failures from
        // onEach. After either catch the flow just ends, so any remaining matches go undeleted
        // while the end log still runs.
        Amplify.DataStore.query(Draw::class, queryPredicate)
            .catch { error -> Log.e("DrawService", error.toString(), error) }
            .onEach { Amplify.DataStore.delete(it) }
            .catch { error -> Log.e("DrawService", error.toString(), error) }
            .collect { Log.i("DrawService", it.toString()) }
        Log.i("DrawService", "deleteDraw end " + uuid)
    }

}
