// The first commit's source form of DrawBatchObserver's DataStore pipeline: each change transformed
// into a DataMutationEvent, errors and completion reported, results sent to
// dataStoreEventsDrawBatchChannel. It names DataStoreChange, DataMutationEvent, Status,
// MutationType, hub.hubDrawBatchObservationContinuation and dataStoreEventsDrawBatchChannel, which
// exist nowhere; the built DrawBatchObserver runs these steps through the first commit's decompiled
// frames (HubDrawBatchObservationContinuation, ObserverErrorHandler, HubObserverCompletion,
// DrawBatchCollector). The block stands here word for word from the first commit and cannot compile,
// so this file stays in compile-excludes.txt.
package app.sync

import kotlinx.coroutines.flow.emitAll

// DrawBatchObserver.kt, lines 22-78 of the first commit: the pipeline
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
