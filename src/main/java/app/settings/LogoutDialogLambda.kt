/*
 * Shows a logout confirmation alert dialog, packaged as a function object that takes a composer
 * and a flags word. The stored content lambda builds an AlertDialog. Its dismiss request and its
 * Cancel button both call onDismiss, and its OK button calls onConfirm. invoke hands the composer
 * and flags straight to that lambda. The message inserts the user's email from userState. Because
 * the dialog opts out of the platform default width, its body spans the full width and draws its
 * own background and padding.
 */
package app.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import app.user.User2
import com.valtenix.android.whosnext.R

@OptIn(ExperimentalMaterial3Api::class)
class LogoutDialogLambda(
    private val onDismiss: () -> Unit,
    private val titleResId: Int,
    private val userState: User2,
    private val onConfirm: () -> Unit
) : (Composer, Int) -> Unit {
    /**
     * This is built once, when the object is constructed, so every invoke reuses the same lambda
     * and the same captured callbacks.
     */
    private val content: @Composable () -> Unit = {
        AlertDialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            LogoutDialogContent()
        }
    }

    // A composable lambda is compiled to a (Composer, Int) -> Unit
    @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
    override fun invoke(
        p1: Composer,
        p2: Int
    ): Unit =
        (content as (Composer, Int) -> Unit).invoke(p1, p2)

    @Composable
    private fun LogoutDialogContent() {
        Box(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.background, RectangleShape)
                .padding(16.dp)
        ) {
            // This 4dp vertical padding adds to the 16dp padding of the surrounding box.
            Column(modifier = Modifier.padding(vertical = 4.dp).fillMaxWidth()) {
                Text(
                    text = stringResource(id = R.string.Auth_Logout_Confimration_Title),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleLarge
                )
                Spacer(modifier = Modifier.height(20.dp))
                // The email fills the string resource's format argument, and the appended newline
                // leaves an extra line of space above the buttons.
                Text(
                    text = stringResource(id = R.string.Auth_Logout_Confimration_Message, userState.email) + "\n",
                    modifier = Modifier.fillMaxWidth()
                )
                // SpaceEvenly spreads Cancel and OK evenly across the full row width.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly
                ) {
                    // Cancel calls the same callback the dialog uses for its own dismiss requests,
                    // so both paths close the dialog in the same way.
                    TextButton(onClick = { onDismiss() }) {
                        Text(text = stringResource(id = android.R.string.cancel))
                    }
                    // Only this button calls onConfirm, which performs the logout.
                    TextButton(onClick = { onConfirm() }) {
                        Text(text = stringResource(id = android.R.string.ok))
                    }
                }
            }
        }
    }
}
