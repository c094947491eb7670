/*
 * Supplies a dropdown menu body as a composable lambda over a ColumnScope that draws exactly one
 * menu item chosen by index. Index 0 takes its label and icon from DrawMenuLambdas' single
 * entries; any other index takes EntryMenuLambdas' label and leading icon.
 */
package app.draw

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.MutableState

class DropdownMenuContent(
    private val action: () -> Unit,
    private val state: MutableState<Boolean>,
    private val index: Int,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        renderDropdownItem(scope)
    }

    @Composable
    private fun renderDropdownItem(scope: ColumnScope) {
        if (index == 0) {
            val descriptor = DrawMenuLambdas.singleLabel
            // Remembered on action and state, so the click handler is rebuilt only when either
            // changes; this branch passes 2 where the other passes 3.
            val zero = remember(action, state) { ResetAfterAction(action, state, 2) }
            DropdownMenuItem(text = descriptor as @Composable () -> Unit, onClick = zero, leadingIcon = DrawMenuLambdas.singleLeading as @Composable () -> Unit)
        } else {
            val descriptor = EntryMenuLambdas.label
            val one = remember(action, state) { ResetAfterAction(action, state, 3) }
            DropdownMenuItem(text = descriptor as @Composable () -> Unit, onClick = one, leadingIcon = EntryMenuLambdas.leading as @Composable () -> Unit)
        }
    }
}
