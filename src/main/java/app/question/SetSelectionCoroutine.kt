package app.question

import com.valtenix.android.whosnext.ui.question.QuestionEntryViewModel
import kotlinx.coroutines.CoroutineScope

// Clears the contact suggestions after an item was selected by gesture.
class SetSelectionCoroutine(private val model: QuestionEntryViewModel) : suspend (CoroutineScope) -> Unit {

    /**
     * Clearing the suggestions is the only step taken here.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        model.refreshCount()
    }
}
