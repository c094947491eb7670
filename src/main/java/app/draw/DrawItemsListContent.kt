/*
 * Renders one row of a lazy list of ItemWithDrawStatus. The title fills the remaining width, a
 * Switch sits at the end of the row, and a divider follows it. The row is picked by index from
 * items, and kind sets both the width and the switch position. Changes to the switch go to a
 * ToggleClickHandler built from isPrimary, onClick, the item and onDismiss.
 */
package app.draw

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.draws.ItemWithDrawStatus
import app.util3.Divider

class DrawItemsListContent(
    private val items: List<ItemWithDrawStatus>,
    private val isPrimary: Boolean,
    private val onClick: (Long) -> Unit,
    private val onDismiss: () -> Unit,
    private val kind: Int
) {
    @Composable
    fun renderItem(
        scope: LazyItemScope,
        index: Int
    ) {
        // index must lie within items, otherwise the lookup throws.
        val view = items[index]
        // kind 0 gives a wrap-width row with the switch off; any other kind gives a full-width row
        // with the switch on.
        val modifier = (if (kind == 0) Modifier else Modifier.fillMaxWidth())
            .padding(horizontal = 12.dp, vertical = 4.dp)
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = view.title,
                modifier = Modifier.weight(1f)
            )
            val onChanged = androidx.compose.runtime.remember(isPrimary, onClick, view, onDismiss) {
                ToggleClickHandler(isPrimary, onClick, view, onDismiss)
            }
            // checked depends on kind alone, not on the item, so a change only reaches the
            // handler.
            Switch(
                checked = kind != 0,
                onCheckedChange = onChanged,
                modifier = Modifier.size(48.dp)
            )
        }
        Divider()
    }
}
