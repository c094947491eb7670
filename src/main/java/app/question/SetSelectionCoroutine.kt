package app.question

import com.valtenix.android.whosnext.ui.question.QuestionEntryViewModel
import kotlinx.coroutines.CoroutineScope

// Persists the question after an item was selected by gesture.
class SetSelectionCoroutine(private val model: QuestionEntryViewModel) : suspend (CoroutineScope) -> Unit {

    /**
     * Persisting the question is the only step taken here.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        model.persistQuestion()
    }
}
