package app.sync

import android.util.Log
import com.amplifyframework.datastore.DataStoreException
import com.amplifyframework.datastore.generated.model.Item
import com.amplifyframework.kotlin.core.Amplify
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlin.reflect.KClass

suspend fun observeItems(owner: AmplifyRoomSync) {
    try {
        val kClass: KClass<Item> = Item::class

        Amplify.DataStore.observe(kClass)
            .onEach { value -> hubObservationBeganContinuation(owner, value) }
            .catch { throwable -> observerErrorHandler(owner, throwable) }
            .onCompletion { cause -> hubObserverCompletion(owner, cause) }
            .onStart { hubObservationEmptyContinuation(owner) }
            .collect { value -> hubItemChangeCollector(owner, value) }
    } catch (e: DataStoreException) {
        Log.e(owner.logTag, "Amplify.DataStore.observe exception $e")
    }
}
