/*
 * Renders one row of a lazy list of draw items when invoked as a composable with the list scope
 * and an index. It looks up the item at that index, numbers it by its position counted from the
 * end of the full list, and shows it through DrawItemUi.ItemRow with a cancel action. A divider
 * follows each row.
 */
package app.draw

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.draws.ItemWithDrawStatus
import app.format.ItemFormatters
import app.util3.DrawItemUi
import app.util3.Divider
import com.valtenix.android.whosnext.R

class DrawItemsContent(
    private val items: List<ItemWithDrawStatus>,
    private val allItems: List<ItemWithDrawStatus>,
    private val onCancel: (Long) -> Unit,
    private val changedFlags: Int,
    private val isEnabled: Boolean
) : @Composable (LazyItemScope, Int) -> Unit {
    
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // Counts the item's place from the end of allItems, using the first equal entry: with 3
        // items, the first gets 3 and the last gets 1.
        val planIndex = allItems.size - allItems.indexOf(item)
        val formatter = ItemFormatters.defaultFormatter()
        
        // Main item row
        DrawItemUi.ItemRow(
            itemId = item.itemId,
            title = item.title,
            // The row stands for one draw, so cancelling it removes that draw (by its drawId).
            onCancel = { onCancel(item.drawId) },
            actionLabelRes = R.string.draw_item_action_cancel,
            formatter = formatter,
            lastChangedDate = item.date,
            isEnabled = isEnabled,
            planCount = planIndex
        )

        // Divider below the item
        Divider()
    }


}
