/*
 * Runs one contact search: a non-empty query emits the repository's matches into contactResults,
 * and an empty query calls refreshCount instead.
 */
package app.question

import com.valtenix.android.whosnext.ui.question.QuestionEntryViewModel

class ContactSearchCoroutine(private val viewModel: QuestionEntryViewModel, private val query: String) {
    suspend fun run() {
        if (query.isNotEmpty()) {
            viewModel.contactResults.emit(viewModel.contactsRepository.searchContacts(query))
        } else {
            viewModel.refreshCount()
        }
    }
}
