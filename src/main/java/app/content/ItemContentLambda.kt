/*
 * Draws one list row: a full-width column shadowed by the animated elevation, forwarding taps
 * through CollectCoroutine, with its contents drawn by resourceId for the row's item.
 */
package app.content

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp

class ItemContentLambda(
    private val pressAnim: State<Dp>,
    private val scope: (ListItem, MutableState<Boolean>) -> Unit,
    private val widgetId: ListItem,
    private val layoutKind: MutableState<Boolean>,
    private val resourceId: @Composable (ListItem) -> Unit,
) {

    @Composable
    operator fun invoke(swiped: Boolean) {
        // Keyed on Unit, the tap handler starts once and is not restarted on recomposition, so it
        // keeps the item and callbacks it was first given.
        Column(
            modifier = Modifier
                .shadow(pressAnim.value)
                .fillMaxWidth()
                .pointerInput(Unit, CollectCoroutine(scope, widgetId, layoutKind)),
        ) {
            resourceId(widgetId)
        }
    }
}
