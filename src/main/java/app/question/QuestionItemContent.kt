/*
 * Renders one list item of the question editor as an ItemEntry followed by a divider, forwarding
 * the callbacks it was built with. The selected id comes from the state captured at construction,
 * so a changed selection needs a new instance.
 */
package app.question

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import app.content.ListItem
import app.question.ui.ItemEntry

class QuestionItemContent(
    private val state: QuestionUiState,
    private val onAction: (Long, String, Boolean) -> Unit,
    private val onToggle: (Long) -> Unit,
    private val options: List<String>,
    private val onSwipe: () -> Unit,
    private val onDelete: (Boolean) -> Unit,
    private val onEdit: (Long) -> Unit,
    private val modifier: FocusRequester,
) {

    @Composable
    operator fun invoke(item: ListItem) {
        val selectedItemId = state.selectedItemId
        // The wrapper around onEdit is remembered with onEdit as its key, so recompositions reuse
        // it until a different onEdit arrives.
        val onEditItem = remember(onEdit) { { id: Long -> onEdit(id) } }
        ItemEntry(
            selectedItemId,
            item,
            onValueChange = onAction,
            onItemButtonSelect = onToggle,
            itemsSuggest = options,
            onAddItem = onSwipe,
            onFocus = onDelete,
            onRemove = onEditItem,
            focusRequester = modifier,
        )
        HorizontalDivider()
    }
}
