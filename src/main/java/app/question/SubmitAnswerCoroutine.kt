/*
 * Suspend block that runs viewModel.refreshCount() and nothing else; its coroutine scope argument
 * is unused.
 */
package app.question

import com.valtenix.android.whosnext.ui.question.QuestionEntryViewModel
import kotlinx.coroutines.CoroutineScope

class SubmitAnswerCoroutine(private val viewModel: QuestionEntryViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.refreshCount()
    }
}
