package app.question

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import app.content.ListItem

/**
 * Content of an item's suggestion menu: one entry per option, each setting the item's name.
 */
class SuggestionMenuContent(
    private val options: List<String>,
    private val onValueChange: (Long, String, Boolean) -> Unit,
    private val item: ListItem,
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        QuestionComposeCalls.suggestionMenuItems(options, onValueChange, item, composer)
    }
}
