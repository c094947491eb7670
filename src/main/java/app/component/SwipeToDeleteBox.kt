/*
 * rememberSwipeToDeleteState builds a swipe state that calls onDelete as soon as a swipe in either
 * direction is confirmed, and SwipeToDeleteBox draws the row over an error-coloured background
 * with a delete icon. The caller passes the state from the first function into the second, so both
 * share one swipe state.
 */
package app.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Swipe state of a row that is deleted by swiping it away in either direction.
 */
@Composable
fun rememberSwipeToDeleteState(onDelete: () -> Unit): SwipeToDismissBoxState {
    // Wrapping onDelete keeps the remembered confirm lambda calling the newest callback after
    // recompositions, not the one from the first composition.
    val currentOnDelete = rememberUpdatedState(onDelete)
    // A swipe to either end returns true and lets the row stay dismissed, while Settled returns
    // false and calls nothing.
    return rememberSwipeToDismissBoxState(
        confirmValueChange = { value ->
            if (value != SwipeToDismissBoxValue.Settled) currentOnDelete.value()
            value != SwipeToDismissBoxValue.Settled
        },
    )
}

/**
 * A row over a delete background; content learns whether the row is being swiped.
 */
@Composable
fun SwipeToDeleteBox(state: SwipeToDismissBoxState, content: @Composable (swiped: Boolean) -> Unit) {
    SwipeToDismissBox(
        state = state,
        backgroundContent = {
            Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.errorContainer)) {
                // The icon is decorative, with no content description, and stays at the end edge
                // whichever way the row is swiped.
                Icon(Icons.Filled.Delete, contentDescription = null, modifier = Modifier.align(Alignment.CenterEnd).padding(16.dp))
            }
        },
    ) {
        // dismissDirection is Settled while nothing is being dragged, so content gets false when
        // the row is at rest.
        content(state.dismissDirection != SwipeToDismissBoxValue.Settled)
    }
}
