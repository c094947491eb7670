/*
 * Draws a prompt asking the user to confirm cancelling an edit, with a centred title above evenly
 * spaced No and Yes buttons. Mode 0 draws this panel directly. Any other mode wraps it in a
 * Material 3 AlertDialog, which builds a second instance in mode 0, so the panel layout is written
 * only once. Every choice goes back through the single onAction callback as an integer code.
 */
package app.question

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.valtenix.android.whosnext.R

internal class ConfirmEditDialogContent(
    val mode: Int,
    val onAction: (Int) -> Unit,
    val style: Int
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun renderContent() {
        // Any mode other than 0, such as 1, takes the else branch. The nesting goes only one level
        // deep because the inner instance always gets mode 0.
        if (mode == 0) {
            // Background comes before padding in the modifier chain, so the 16dp padded margin is
            // filled with the theme background as well.
            Box(modifier = Modifier.background(MaterialTheme.colorScheme.background).padding(16.dp)) {
                Column(modifier = Modifier.padding(vertical = 4.dp).fillMaxWidth()) {
                    Text(
                        text = stringResource(R.string.EditQuestionDetail_Confirm_Edit_Cancel),
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.titleLarge
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // onAction gets 1 for no or 2 for yes; 0 means the dialog was dismissed.
                        Button(onClick = { onAction(1) }, content = ButtonLabelContent.NO_LABEL)
                        Button(onClick = { onAction(2) }, content = ButtonLabelContent.YES_LABEL)
                    }
                }
            }
        } else {
            // The dialog hosts the same content in its confirmation mode.
            AlertDialog(onDismissRequest = { onAction(0) }, properties = DialogProperties()) {
                // Nothing here hides the dialog, so it stays on screen until the caller reacts to
                // code 0, 1 or 2 by no longer composing this instance.
                ConfirmEditDialogContent(0, onAction, style).renderContent()
            }
        }
    }
}
