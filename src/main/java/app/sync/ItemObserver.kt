/*
 * Subscribes to DataStore changes for Item and routes each change, plus start, error, completion
 * and empty events, to handler objects bound to the owner.
 */
package app.sync

import android.util.Log
import com.amplifyframework.datastore.DataStoreException
import com.amplifyframework.datastore.DataStoreItemChange
import com.amplifyframework.datastore.generated.model.Item
import com.amplifyframework.kotlin.core.Amplify
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.onStart
import kotlin.reflect.KClass

suspend fun observeItems(owner: AmplifyRoomSync) {
    try {
        val kClass: KClass<Item> = Item::class

        // collect suspends while the observation flow stays open, so the caller is held until it
        // ends; upstream errors reach the catch handler instead of leaving collect.
        Amplify.DataStore.observe(kClass)
            .onStart(HubObservationBeganContinuation(owner, null) as suspend FlowCollector<DataStoreItemChange<Item>>.() -> Unit)
            .catch(ObserverErrorHandler(owner, null, 2) as suspend FlowCollector<DataStoreItemChange<Item>>.(Throwable) -> Unit)
            .onCompletion(HubObserverCompletion(owner, null, 0) as suspend FlowCollector<DataStoreItemChange<Item>>.(Throwable?) -> Unit)
            .onEmpty(HubObservationEmptyContinuation(owner, null) as suspend FlowCollector<DataStoreItemChange<Item>>.() -> Unit)
            .collect(HubItemChangeCollector(owner))
    } catch (e: DataStoreException) {
        Log.e(owner.logTag, "Amplify.DataStore.observe exception $e")
    }
}
