package app.sync

import android.util.Log
import com.amplifyframework.datastore.DataStoreException
import com.amplifyframework.datastore.generated.model.Question
import com.amplifyframework.kotlin.core.Amplify
import com.amplifyframework.datastore.DataStoreItemChange
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

internal class QuestionObserveCoroutine(private val viewModel: AmplifyRoomSync) {
    suspend operator fun invoke() {
        try {
            // The stream's own errors go to ObserverErrorHandler via catch (kind 0), which also
            // logs the completion (kind 1). Only a DataStoreException escaping it, including from
            // collect, is logged below; collect suspends until the stream ends.
            Amplify.DataStore.observe(
                Question::class
            )
                .onStart(QuestionObserver(viewModel, null) as suspend FlowCollector<DataStoreItemChange<Question>>.() -> Unit)
                .catch(ObserverErrorHandler(viewModel, null, 0) as suspend FlowCollector<DataStoreItemChange<Question>>.(Throwable) -> Unit)
                .onCompletion(ObserverErrorHandler(viewModel, null, 1) as suspend FlowCollector<DataStoreItemChange<Question>>.(Throwable?) -> Unit)
                .collect(QuestionCollector(viewModel))
        } catch (failure: DataStoreException) {
            Log.e(viewModel.logTag, "Amplify.DataStore.observe exception $failure")
        }
    }
}
