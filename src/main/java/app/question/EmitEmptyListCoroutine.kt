/*
 * Clears the contact results by emitting an empty list into contactResults.
 */
package app.question

import com.valtenix.android.whosnext.ui.question.QuestionEntryViewModel

class EmitEmptyListCoroutine(private val viewModel: QuestionEntryViewModel) {
    suspend fun run() = viewModel.contactResults.emit(emptyList())
}
