/*
 * Keeps local Draw rows in step with DataStore by collecting Draw change events through
 * DrawFlowCollector. Handlers on the flow run when it starts, fails and finishes.
 */
package app.sync

import android.util.Log
import com.amplifyframework.datastore.DataStoreException
import com.amplifyframework.datastore.DataStoreItemChange
import com.amplifyframework.datastore.generated.model.Draw
import com.amplifyframework.kotlin.core.Amplify
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class DrawObserver(
    private val syncRoom: AmplifyRoomSync,
) {

    /**
     * Observes Draw changes until the DataStore flow ends: each step logs, and remote changes go to
     * AmplifyRoomSync.syncDraw through DrawFlowCollector.
     */
    suspend fun observe() {
        try {
            // The catch step handles errors raised upstream. An error thrown from
            // DrawFlowCollector skips that step and can only end up in the surrounding try.
            Amplify.DataStore.observe(Draw::class)
                .onStart(DrawObservationLambda(syncRoom, null) as suspend FlowCollector<DataStoreItemChange<Draw>>.() -> Unit)
                .catch(ObserverErrorHandler(syncRoom, null, 4) as suspend FlowCollector<DataStoreItemChange<Draw>>.(Throwable) -> Unit)
                .onCompletion(HubObserverCompletion(syncRoom, null, 2) as suspend FlowCollector<DataStoreItemChange<Draw>>.(Throwable?) -> Unit)
                .collect(DrawFlowCollector(syncRoom))
        } catch (e: DataStoreException) {
            // The flow is not restarted after this error; observe just returns.
            Log.e(syncRoom.logTag, "Amplify.DataStore.observe exception $e")
        }
    }
}
