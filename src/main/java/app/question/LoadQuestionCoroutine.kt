/*
 * Suspend block that ignores its coroutine scope and only asks the view model to refresh its
 * count.
 */
package app.question

import com.valtenix.android.whosnext.ui.question.QuestionEntryViewModel
import kotlinx.coroutines.CoroutineScope

class LoadQuestionCoroutine(private val viewModel: QuestionEntryViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.refreshCount()
    }
}
