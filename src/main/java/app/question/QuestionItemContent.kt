package app.question

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.entry.QuestionItemRow
import app.question.QuestionItem
import app.util3.ItemDivider

class QuestionItemContent(
    private val state: QuestionEntryUiState,
    private val onAction: @Composable (QuestionItem) -> Unit,
    private val onToggle: (Long) -> Unit,
    private val options: List<*>,
    private val onSwipe: () -> Unit,
    private val onDelete: (Long) -> Unit,
    private val onEdit: (Long) -> Unit,
    private val modifier: a1.p_2,
) {

    @Composable
    operator fun invoke(item: QuestionItem) {
        val selectedItemId = state.selectedItemId
        // Keyed on onEdit, so the row gets the same callback until onEdit changes.
        val onEditItem = remember(onEdit) { { id: Long -> onEdit(id) } }
        QuestionItemRow(
            selectedItemId,
            item,
            onAction = onAction,
            onToggle = onToggle,
            options = options,
            onSwipe = onSwipe,
            onDelete = onDelete,
            onEdit = onEditItem,
            modifier = modifier,
        )
        // Every row is followed by a divider, the last one included.
        ItemDivider()
    }
}
