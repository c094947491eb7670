package app.sync

import android.util.Log
import com.amplifyframework.datastore.DataStoreException
import com.amplifyframework.datastore.generated.model.Question
import com.amplifyframework.kotlin.core.Amplify
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform

internal class QuestionObserveCoroutine(private val viewModel: AmplifyRoomSync) {
    suspend operator fun invoke() {
        try {
            // The stream's own errors go to ObserverErrorHandler via catch. Only a
            // DataStoreException escaping it, including from collect, is logged below; collect
            // suspends until the stream ends.
            Amplify.DataStore.observe(
                Question::class
            )
                .transform(QuestionObserver(viewModel))
                .onEach(ObserverErrorHandler(viewModel))
                .catch(ObserverErrorHandler(viewModel))
                .collect(QuestionCollector(viewModel))
        } catch (failure: DataStoreException) {
            Log.e(viewModel.logTag, "Amplify.DataStore.observe exception $failure")
        }
    }
}
