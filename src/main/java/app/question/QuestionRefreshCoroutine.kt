/*
 * Suspending wrapper that asks the view model to refresh its count.
 */
package app.question

import com.valtenix.android.whosnext.ui.question.QuestionEntryViewModel

class QuestionRefreshCoroutine(private val viewModel: QuestionEntryViewModel) {
    suspend fun run() = viewModel.refreshCount()
}
