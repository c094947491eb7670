package app.question

import com.valtenix.android.whosnext.ui.question.QuestionEntryViewModel
import kotlinx.coroutines.CoroutineScope

// Clears the contact suggestions after the selection was changed by tap.
class ClearSelectionCoroutine(private val model: QuestionEntryViewModel) : suspend (CoroutineScope) -> Unit {

    /**
     * Clearing is the only step; the selection was set before launch.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        model.refreshCount()
    }
}
