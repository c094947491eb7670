/*
 * Draws one reorderable row: raises its elevation from 0 to 8 dp while dragged, wraps it in a
 * swipe-to-delete box whose callback launches wrapped on the given scope with the current item,
 * and draws the row body with ItemContentLambda.
 */
package app.content

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.unit.dp
import app.component.SwipeToDeleteBox
import app.component.rememberSwipeToDeleteState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ReorderableItemLambda(
    private val kind: ListItem,
    private val content: CoroutineScope,
    private val wrapped: (ListItem) -> Unit,
    private val params: (ListItem, MutableState<Boolean>) -> Unit,
    private val checkbox: MutableState<Boolean>,
    private val overrideValue: @Composable (ListItem) -> Unit,
) {

    @Composable
    operator fun invoke(
        reorderableCollectionItemScope: BoxScope,
        isDragging: Boolean,
    ) {
        // Lifts the item while it is being dragged.
        val elevation = animateDpAsState(if (isDragging) 8.dp else 0.dp)
        // Read through this state, a swipe callback that is kept across recompositions still gets
        // the latest kind, not the first one.
        val currentItem = rememberUpdatedState(kind)
        SwipeToDeleteBox(
            state = rememberSwipeToDeleteState {
                content.launch { wrapped(currentItem.value) }
            },
        ) { swiped ->
            ItemContentLambda(elevation, params, kind, checkbox, overrideValue)(swiped)
        }
    }
}
