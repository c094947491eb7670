/*
 * Shows a PaneController's view either as a scrolling pane or inside a modal dialog. The dialog
 * variant builds a second PaneLambda with variant 0 to draw its body, and while the shared
 * composed flag is true it also shows PaneDialog. Both callbacks and the flag are handed to the
 * controller when it creates its Android view, and the controller also refreshes that view on each
 * update pass.
 */
package app.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.DialogProperties
import app.controller.PaneController
import app.dialog.PaneDialog

// Variant 0 draws the body of the pane, any other variant the dialog that hosts it.
class PaneLambda(
    private val variant: Int,
    private val action: (PaneController, Boolean) -> Unit,
    private val showTrailing: (PaneController, Boolean) -> Unit,
    private val controller: PaneController,
    private val composed: MutableState<Boolean>,
) {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        // Any value other than 0, not only 1, selects the dialog branch.
        if (variant == 0) {
            Box(
                modifier = Modifier.background(MaterialTheme.colorScheme.background),
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState()),
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        // The close button calls showTrailing with true; in the dialog body this
                        // slot holds the outer action, because the callbacks arrive swapped.
                        TextButton(
                            onClick = { showTrailing(controller, true) },
                        ) {
                            Icon(Icons.Filled.Close, contentDescription = null)
                        }
                    }
                    // The factory runs once to build the Android view; update runs after it and
                    // again whenever state read inside it changes.
                    AndroidView(
                        factory = { context -> controller.createView(context, action, showTrailing, composed) },
                        update = { view -> controller.update(view) },
                    )
                }
            }
        } else {
            // Dismissing by back press calls action with false; taps outside never dismiss,
            // because dismissOnClickOutside is false.
            BasicAlertDialog(
                onDismissRequest = { action(controller, false) },
                modifier = Modifier.imePadding(),
                properties = DialogProperties(
                    dismissOnBackPress = true,
                    dismissOnClickOutside = false,
                    usePlatformDefaultWidth = true,
                    decorFitsSystemWindows = false,
                ),
            ) {
                // The body receives the two callbacks in swapped order.
                PaneLambda(0, showTrailing, action, controller, composed)()
            }
            // PaneDialog is composed beside the alert dialog, not inside it, and only while
            // composed holds true.
            if (composed.value) {
                PaneDialog(action, controller)
            }
        }
    }
}
