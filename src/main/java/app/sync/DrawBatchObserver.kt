/*
 * Streams DataStore change events for DrawBatch records into AmplifyRoomSync for the life of the
 * flow. Start, error and completion handlers, all built on the same sync object, wrap the
 * collector.
 */
package app.sync

import android.util.Log
import com.amplifyframework.datastore.DataStoreException
import com.amplifyframework.datastore.DataStoreItemChange
import com.amplifyframework.datastore.generated.model.DrawBatch
import com.amplifyframework.kotlin.core.Amplify
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class DrawBatchObserver(
    private val syncRoom: AmplifyRoomSync
) {

    /**
     * Observes DrawBatch changes until the DataStore flow ends: each step logs, and remote changes go
     * to AmplifyRoomSync.syncDrawBatch through DrawBatchCollector.
     */
    suspend fun observe() {
        try {
            // catch sits before onCompletion, so onCompletion gets a null cause when the catch
            // handler swallows an upstream error. catch never sees exceptions thrown inside
            // DrawBatchCollector.
            Amplify.DataStore.observe(DrawBatch::class)
                .onStart(HubDrawBatchObservationContinuation(syncRoom, null) as suspend FlowCollector<DataStoreItemChange<DrawBatch>>.() -> Unit)
                .catch(ObserverErrorHandler(syncRoom, null, 3) as suspend FlowCollector<DataStoreItemChange<DrawBatch>>.(Throwable) -> Unit)
                .onCompletion(HubObserverCompletion(syncRoom, null, 1) as suspend FlowCollector<DataStoreItemChange<DrawBatch>>.(Throwable?) -> Unit)
                .collect(DrawBatchCollector(syncRoom))
        } catch (e: DataStoreException) {
            // Only DataStoreException is caught here; cancellation and any other failure reach the
            // caller.
            Log.e(syncRoom.logTag, "Amplify.DataStore.observe exception $e")
        }
    }
}
