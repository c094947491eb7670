package app.sync

import android.util.Log
import com.amplifyframework.datastore.DataStoreException
import com.amplifyframework.datastore.generated.model.DrawBatch
import com.amplifyframework.kotlin.core.Amplify
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.transform

class DrawBatchObserver(
    private val syncRoom: AmplifyRoomSync
) {

    /**
     * Forwards DrawBatch changes into dataStoreEventsDrawBatchChannel until the observe flow ends.
     */
    suspend fun observe() {
        try {
            Amplify.DataStore.observe(DrawBatch::class)
                .transform { event ->
                    when (event) {
                        is DataStoreChange.Item.Snapshot<*> -> {
                            // emitAll suspends until the hub continuation flow completes, so later
                            // DataStore events wait behind it.
                            emitAll(syncRoom.hub.hubDrawBatchObservationContinuation())
                        }

                        is DataStoreChange.Mutation.Local<*> -> {
                            val mutationType =
                                MutationType.fromString(event.info.mutationType())
                            // A local mutation without a transaction id is reported as Local. One
                            // inside a transaction is reported as Transaction.
                            if (event.info.transactionId() == null) {
                                emit(
                                    DataMutationEvent(
                                        Status.Local,
                                        event.item,
                                        mutationType
                                    )
                                )
                            } else {
                                emit(
                                    DataMutationEvent(
                                        Status.Transaction,
                                        event.item,
                                        mutationType
                                    )
                                )
                            }
                        }

                        is DataStoreChange.Mutation.Sync<*> -> {
                            emitAll(syncRoom.hub.hubDrawBatchObservationContinuation())
                        }

                        is DataStoreChange.Mutation.Idle -> {
                            syncRoom.hubDrawBatchIdle()
                        }
                    }
                }.catch { e ->
                    val error = DataMutationEvent(Status.Error, null, MutationType.Error, e as Exception)
                    syncRoom.dataStoreEventsDrawBatchChannel.emit(error)
                }.onCompletion {
                    Log.i(syncRoom.logTag, "Amplify.DataStore.observe completion $it")
                    // it is null when the flow ends without an exception. Because catch sits
                    // upstream, a handled error is also followed by Complete.
                    if (it == null) {
                        syncRoom.dataStoreEventsDrawBatchChannel.emit(
                            DataMutationEvent(
                                Status.Complete, null, MutationType.Complete
                            )
                        )
                    }
                }.collect { data ->
                    syncRoom.dataStoreEventsDrawBatchChannel.emit(data)
                }
        } catch (e: DataStoreException) {
            Log.e(syncRoom.logTag, "Amplify.DataStore.observe exception $e")
        }
    }
}
