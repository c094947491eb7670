/*
 * Supplies a dropdown menu body with two items separated by a horizontal divider, each taking its
 * label and leading icon from DrawMenuLambdas. Both clicks go through ResetAfterAction with the
 * item's own action, the shared state and a distinct number, 0 for the first and 1 for the second.
 */
package app.draw

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.MutableState
import androidx.compose.material3.HorizontalDivider

class DropdownMenuSlots(
    private val firstAction: () -> Unit,
    private val state: MutableState<Boolean>,
    private val secondAction: () -> Unit,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        val title = DrawMenuLambdas.firstLabel
        // Remembered on firstAction and state, so recomposition reuses the handler until either
        // changes.
        val first = remember(firstAction, state) { ResetAfterAction(firstAction, state, 0) }
        DropdownMenuItem(text = title as @Composable () -> Unit, onClick = first, leadingIcon = DrawMenuLambdas.firstLeading as @Composable () -> Unit)
        HorizontalDivider()
        val summary = DrawMenuLambdas.secondLabel
        val second = remember(secondAction, state) { ResetAfterAction(secondAction, state, 1) }
        DropdownMenuItem(text = summary as @Composable () -> Unit, onClick = second, leadingIcon = DrawMenuLambdas.secondLeading as @Composable () -> Unit)
    }
}
