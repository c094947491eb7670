// The first commit's source form of DrawObserver's DataStore pipeline: each change transformed into
// a DataMutationEvent, errors and completion reported, results sent to dataStoreEventsDrawChannel.
// It names DataStoreChange, DataMutationEvent, Status, MutationType,
// hub.hubDrawObservationContinuation and dataStoreEventsDrawChannel, which exist nowhere; the built
// DrawObserver runs these steps through the first commit's decompiled frames (DrawObservationLambda,
// ObserverErrorHandler, HubObserverCompletion, DrawFlowCollector). The block stands here word for
// word from the first commit and cannot compile, so this file stays in compile-excludes.txt.
package app.sync

import kotlinx.coroutines.flow.emitAll

// DrawObserver.kt, lines 23-93 of the first commit: the pipeline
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
