package app.sync

import android.util.Log
import com.amplifyframework.datastore.DataStoreException
import com.amplifyframework.datastore.generated.model.Draw
import com.amplifyframework.kotlin.core.Amplify
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.transform

class DrawObserver(
    private val syncRoom: AmplifyRoomSync,
) {

    /**
     * Same pipeline as DrawBatchObserver, for Draw, with each event kind logged. Results go to
     * dataStoreEventsDrawChannel.
     */
    suspend fun observe() {
        try {
            Amplify.DataStore.observe(Draw::class)
                .transform { event ->
                    when (event) {
                        is DataStoreChange.Item.Snapshot<*> -> {
                            Log.i(
                                syncRoom.logTag,
                                "Amplify.DataStore.observe Snapshot ${event.item()}",
                            )
                            // emitAll suspends until the hub continuation completes, so later Draw
                            // events are not processed meanwhile.
                            emitAll(syncRoom.hub.hubDrawObservationContinuation())
                        }
                        is DataStoreChange.Mutation.Local<*> -> {
                            Log.i(
                                syncRoom.logTag,
                                "Amplify.DataStore.observe local mutation $event",
                            )
                            val mutationType = MutationType.fromString(event.info.mutationType())
                            // No transaction id means a standalone local change (Local). Otherwise
                            // the change is reported as Transaction.
                            if (event.info.transactionId() == null) {
                                emit(
                                    DataMutationEvent(
                                        status = Status.Local,
                                        item = event.item,
                                        mutationType = mutationType,
                                    )
                                )
                            } else {
                                emit(DataMutationEvent(
                                    status = Status.Transaction,
                                    item = event.item,
                                    mutationType = mutationType)
                                )
                            }
                        }
                        is DataStoreChange.Mutation.Sync<*> -> {
                            Log.i(
                                syncRoom.logTag,
                                "Amplify.DataStore.observe sync mutation $event",
                            )
                            emitAll(syncRoom.hub.hubDrawObservationContinuation())
                        }
                        is DataStoreChange.Mutation.Idle -> {
                            Log.i(syncRoom.logTag, "Amplify.DataStore.observe idle")
                            syncRoom.hubDrawIdle()
                        }
                    }
                }.catch { e ->
                    Log.i(syncRoom.logTag, "Amplify.DataStore.observe exception $e")
                    // Turns any upstream failure into an Error event, so channel readers learn of
                    // it without observe throwing.
                    val error = DataMutationEvent(
                        status = Status.Error,
                        mutationType = MutationType.Error,
                        error = e as Exception
                    )
                    syncRoom.dataStoreEventsDrawChannel.emit(error)
                }.onCompletion {
                    Log.i(syncRoom.logTag, "Amplify.DataStore.observe completion $it")
                    // Built on every completion but emitted only when it is null. A handled error
                    // is therefore followed by Complete, while cancellation emits nothing.
                    val error = DataMutationEvent(
                        status = Status.Complete,
                        mutationType = MutationType.Complete,
                    )
                    if (it == null) {
                        syncRoom.dataStoreEventsDrawChannel.emit(error)
                    }
                }.collect {
                    syncRoom.dataStoreEventsDrawChannel.emit(it)
                }
        } catch (e: DataStoreException) {
            Log.e(syncRoom.logTag, "Amplify.DataStore.observe exception $e")
        }
    }
}
