/*
 * Composable list row that renders a ListItem through QuestionItem and marks it selected when the
 * list is in SELECT or DRAG mode and its id equals selectedId.
 */
package app.home

import androidx.compose.runtime.Composable
import app.content.ListItem
import app.util3.QuestionItem

class QuestionItemContent(
    private val content: (ListItem) -> Unit,
    private val onLongClick: (itemId: Long) -> Unit,
    private val interaction: QuestionListInteraction,
    private val selectedId: Long
) :
    @Composable (ListItem) -> Unit {

    @Composable
    override fun invoke(p1: ListItem) {
        // In other modes, such as INIT, no row is selected even when the ids match.
        val selected =
            (interaction == QuestionListInteraction.SELECT || interaction == QuestionListInteraction.DRAG)
                    && selectedId == p1.id

        // content opens the question; the selection toggle reports the item id.
        QuestionItem(
            p1,
            content,
            { item, _ -> onLongClick(item.id) },
            selected
        )
    }
}
