package app.question

import com.valtenix.android.whosnext.ui.question.QuestionEntryViewModel
import kotlinx.coroutines.CoroutineScope

// Clears the contact suggestions after an item was unselected by gesture.
class UnselectItemCoroutine(private val model: QuestionEntryViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.refreshCount()
    }
}
