/*
 * Removes an item from the view model's question as a coroutine body. It logs the delete first,
 * then replaces the state with a copy that lacks every item with that id, resets the selection and
 * flags the entry as changed.
 */
package app.question

import app.sync.QuestionEditAction
import com.valtenix.android.whosnext.ui.question.QuestionEntryViewModel
import kotlinx.coroutines.CoroutineScope

class DeleteQuestionItemCoroutine(model: QuestionEntryViewModel, itemId: Long) : suspend (CoroutineScope) -> Unit {
    private val itemId = itemId
    private val model = model

    override suspend fun invoke(scope: CoroutineScope) {
        model.logQuestionEvent(QuestionEditAction.question_item_gestiure_delete, model.selectedId, itemId)
        model.mutableUiState.let { state ->
            val copy = state.value.question.items.toMutableList()
            copy.removeIf { it.id == itemId }
            state.value = state.value.copy(question = state.value.question.copy(items = copy))
        }
        // 0L is the value ItemSelectionHandler reads as nothing selected.
        model.toggleSelection(0L)
        model.changed = true
        model.refreshCount()
    }
}
