/*
 * Holds the arguments for a confirmation dialog; calling render during composition passes
 * cancelable, title, both callbacks and the content slot on to ConfirmDialog.
 */
package app.question

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.dialog.ConfirmDialog

internal class ChatGptConfirmDialog(
    val mode: Int,
    val cancelable: Boolean,
    val title: String,
    val onConfirm: @Composable () -> Unit,
    val onDismiss: () -> Unit,
    val content: @Composable ColumnScope.() -> Unit,
    val changedBits: Int
) {
    @Composable
    fun render() {
        ConfirmDialog(cancelable, title, onConfirm, onDismiss, content)
    }
}
