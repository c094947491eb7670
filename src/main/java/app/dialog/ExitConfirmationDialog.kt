package app.dialog

import androidx.compose.runtime.Composable
import app.question.ConfirmEditDialogContent

/**
 * Asks whether unsaved changes are dropped; onResult gets true for yes, false for no or a
 * dismiss.
 */
@Composable
fun ExitConfirmationDialog(visible: Boolean, onResult: (Boolean) -> Unit) {
    if (!visible) {
        return
    }
    // ConfirmEditDialogContent reports 2 for yes, 1 for no and 0 for a dismiss.
    ConfirmEditDialogContent(1, { action -> onResult(action == 2) }, 0).renderContent()
}
