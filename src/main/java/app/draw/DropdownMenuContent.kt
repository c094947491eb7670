package app.draw

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui.compose.StateHolder
import app.ui.menu.MenuItems
import app.util2.Action2

class DropdownMenuContent(
    private val action: Action2,
    private val state: StateHolder,
    private val index: Int,
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        renderDropdownItem(scope)
    }

    @Composable
    private fun renderDropdownItem(scope: ColumnScope) {
        // Index 0 shows the single-draw entry; any other index, negatives included, shows the
        // entry item.
        if (index == 0) {
            val descriptor = DrawMenuLambdas.singleLabel
            // Remembered per action and state; the two branches pass different indices to
            // ResetAfterAction.
            val zero = remember(action, state) { ResetAfterAction(action, state, 2) }
            MenuItems.entry(descriptor, zero, null, DrawMenuLambdas.singleLeading)
        } else {
            val descriptor = EntryMenuLambdas.label
            val one = remember(action, state) { ResetAfterAction(action, state, 3) }
            MenuItems.entry(descriptor, one, null, EntryMenuLambdas.leading)
        }
    }
}
