/*
 * Routes an item id from the UI to one of four view-model paths, chosen by a fixed action code.
 * Outside deletion, logging and the selection change run synchronously in the caller, and only a
 * follow-up coroutine is launched in the given scope. Deletion does all of its work inside the
 * launched coroutine.
 */
package app.question

import app.sync.QuestionEditAction
import com.valtenix.android.whosnext.ui.question.QuestionEntryViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Handles an item id: action 0 deletes the item, 1 selects it by gesture,
 * 2 selects it by tap and any other value unselects it.
 */
class ItemSelectionHandler(
    private val model: QuestionEntryViewModel,
    private val scope: CoroutineScope,
    private val action: Int,
) : (Long) -> Unit {

    /**
     * Swaps the argument order and fixes the action to 0, so a handler built this way always
     * deletes.
     */
    constructor(scope: CoroutineScope, model: QuestionEntryViewModel) : this(model, scope, 0)

    override fun invoke(p1: Long) {
        onSelect(p1)
    }

    fun onSelect(j: Long) {
        when (action) {
            0 -> {
                scope.launch(block = DeleteQuestionItemCoroutine(model, j))
            }
            1 -> {
                model.logQuestionEvent(QuestionEditAction.question_item_gestiure_select, model.selectedId, j)
                model.toggleSelection(j)
                scope.launch(block = SetSelectionCoroutine(model))
            }
            2 -> {
                // The event is chosen from selectedItemId before toggleSelection runs. With
                // nothing selected (0L) it logs a select, otherwise an unselect, so this call must
                // stay ahead of the toggle.
                model.logQuestionEvent(
                    if (model.uiState.value.selectedItemId == 0L) QuestionEditAction.question_item_select
                    else QuestionEditAction.question_item_unselect,
                    model.selectedId,
                    j,
                )
                model.toggleSelection(j)
                scope.launch(block = ClearSelectionCoroutine(model))
            }
            else -> {
                model.logQuestionEvent(QuestionEditAction.question_item_gestiure_unselect, model.selectedId, null)
                model.deselectIfSelected(j)
                scope.launch(block = UnselectItemCoroutine(model))
            }
        }
    }
}
