/*
 * Wraps Material's SwipeToDismiss around the caller's content with a DismissState the caller owns,
 * so the caller decides what a finished swipe does and reads the outcome from that state. The
 * background only draws an error-coloured strip with a delete icon on the side the swipe uncovers.
 */
package swipe

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A row that can be swiped away in either direction, showing a delete mark behind it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SwipeToDismissItem(dismissState: DismissState, content: @Composable () -> Unit) {
    SwipeToDismiss(
        state = dismissState,
        background = {
            val alignment = if (dismissState.dismissDirection == DismissDirection.StartToEnd) {
                Alignment.CenterStart
            } else {
                Alignment.CenterEnd
            }
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.errorContainer)
                    .padding(horizontal = 20.dp),
                contentAlignment = alignment,
            ) {
                // With no content description, screen readers skip the icon.
                Icon(Icons.Filled.Delete, contentDescription = null)
            }
        },
        dismissContent = { content() },
    )
}
