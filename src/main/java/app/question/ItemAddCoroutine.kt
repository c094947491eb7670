package app.question

import com.valtenix.android.whosnext.ui.question.QuestionEntryViewModel

// Clears the contact suggestions left from the item edited before the new one was added.
class ItemAddCoroutine(private val viewModel: QuestionEntryViewModel) {
    suspend fun run() = viewModel.refreshCount()
}
