package app.home

import androidx.compose.runtime.Composable
import app.content.ListItem
import app.util3.UiUtils

class QuestionItemContent(
    private val content: @Composable () -> Unit,
    private val onLongClick: (itemId: Long) -> Unit,
    private val interaction: QuestionListInteraction,
    private val selectedId: Long
) :
    @Composable (ListItem) -> Unit {

    @Composable
    override fun invoke(p1: ListItem) {
        // An item is shown as selected only in SELECT or DRAG mode, and only when its id equals
        // selectedId.
        val selected =
            (interaction == QuestionListInteraction.SELECT || interaction == QuestionListInteraction.DRAG)
                    && selectedId == p1.id

        UiUtils.QuestionItem(
            item = p1,
            content = content,
            onLongClick = onLongClick,
            selected = selected
        )
    }
}
