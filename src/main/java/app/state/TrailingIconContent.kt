package app.state

import androidx.compose.runtime.Composer
import app.content.ListItem
import app.question.QuestionComposeCalls

/**
 * Trailing icon of an item's text field: a delete button that hands the item's id to onRemove.
 */
class TrailingIconContent(
    private val onRemove: (Long) -> Unit,
    private val item: ListItem,
    private val flags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        QuestionComposeCalls.removeButton(onRemove, item, composer)
    }
}
