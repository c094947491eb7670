package app.question

import com.valtenix.android.whosnext.ui.question.QuestionEntryViewModel
import kotlinx.coroutines.CoroutineScope

// Persists the question after the selection was changed by tap.
class ClearSelectionCoroutine(private val model: QuestionEntryViewModel) : suspend (CoroutineScope) -> Unit {

    /**
     * Persisting is the only step; the selection was set before launch.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        model.persistQuestion()
    }
}
