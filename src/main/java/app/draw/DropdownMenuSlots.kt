package app.draw

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui.compose.StateHolder
import app.ui.menu.MenuItems
import app.util2.Action2
import app.util3.ColumnIndexUtil

/**
 * Remembered per action and state, so each wrapper is rebuilt only when either changes; slots pass
 * indices 0 and 1.
 */
class DropdownMenuSlots(
    private val firstAction: Action2,
    private val state: StateHolder,
    private val secondAction: Action2,
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        val title = DrawMenuLambdas.firstLabel
        val first = remember(firstAction, state) { ResetAfterAction(firstAction, state, 0) }
        MenuItems.entry(title, first, null, DrawMenuLambdas.firstLeading)
        // The separator sits between the two entries.
        ColumnIndexUtil.separator()
        val summary = DrawMenuLambdas.secondLabel
        val second = remember(secondAction, state) { ResetAfterAction(secondAction, state, 1) }
        MenuItems.entry(summary, second, null, DrawMenuLambdas.secondLeading)
    }
}
