/*
 * Shows an extended floating action button whose modifier comes from fabModifier and whose content
 * lambda receives state and split as given.
 */
package app.home

import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.valtenix.android.whosnext.ui.home.HomeViewModel

@Composable
fun HomeScreenScaffold(
    model: HomeViewModel,
    destination: () -> Unit,
    split: Boolean,
    state: MutableState<Boolean>,
    fabModifier: @Composable Modifier.() -> Modifier,
    content: @Composable (MutableState<Boolean>, Boolean) -> Unit
) {
    // Index 2 falls through to the handler's last branch, so a click records the add-button event
    // and then calls destination.
    val onViewSettings = TopBarActionHandler(model, destination, 2)

    ExtendedFloatingActionButton(
        onClick = onViewSettings,
        modifier = Modifier.composed(factory = fabModifier),
        content = { content(state, split) }
    )
}
