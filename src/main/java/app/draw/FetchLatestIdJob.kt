/*
 * Copies the question through the view model, then clears the loading flag whether or not a new id
 * came back. A non-null id is passed to onLoaded in a new Main-thread scope.
 */
package app.draw

import androidx.compose.runtime.MutableState
import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FetchLatestIdJob(
    private val model: DrawEntryViewModel,
    private val loadingState: MutableState<Boolean>,
    private val onLoaded: (Long) -> Unit
) {
    suspend operator fun invoke() {
        val questionId = model.copyQuestion()
        loadingState.value = false
        questionId?.let { target ->
            CoroutineScope(Dispatchers.Main).launch(block = InvokeWithLongSuspend(onLoaded, target, null) as suspend CoroutineScope.() -> Unit)
        }
    }
}
