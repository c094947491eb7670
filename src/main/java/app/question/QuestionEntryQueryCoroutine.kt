/*
 * Runs a contact search for the query on the IO dispatcher and suspends the caller until
 * ContactSearchCoroutine's run returns.
 */
package app.question

import com.valtenix.android.whosnext.ui.question.QuestionEntryViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun QuestionEntryQueryCoroutine(viewModel: QuestionEntryViewModel, query: String) {
    withContext(Dispatchers.IO) {
        ContactSearchCoroutine(viewModel, query).run()
    }
}
