package app.question

import app.sync.AnalyticsEvent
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
     * Action defaults to 0, so handlers built this way delete the item.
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
                model.logEvent(AnalyticsEvent.question_item_gestiure_select, model.questionId, j)
                model.setSelectedItem(j)
                scope.launch(block = SetSelectionCoroutine(model))
            }
            2 -> {
                // Chooses select or unselect from the selection before setSelectedItem, so logging
                // must come first.
                model.logEvent(
                    if (model.uiState.value.selectedItemId == 0L) AnalyticsEvent.question_item_select
                    else AnalyticsEvent.question_item_unselect,
                    model.questionId,
                    j,
                )
                model.setSelectedItem(j)
                scope.launch(block = ClearSelectionCoroutine(model))
            }
            else -> {
                // The unselect event carries no item id.
                model.logEvent(AnalyticsEvent.question_item_gestiure_unselect, model.questionId, null)
                model.unselectItem(j)
                scope.launch(block = UnselectItemCoroutine(model))
            }
        }
    }
}
