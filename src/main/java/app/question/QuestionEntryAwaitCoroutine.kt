/*
 * Asks the view model to refresh its count from the calling coroutine.
 */
package app.question

import com.valtenix.android.whosnext.ui.question.QuestionEntryViewModel

internal suspend fun QuestionEntryAwaitCoroutine(viewModel: QuestionEntryViewModel) {
    viewModel.refreshCount()
}
