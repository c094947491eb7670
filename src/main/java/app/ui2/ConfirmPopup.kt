package app.ui2

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/**
 * The two-button popup ShareHelpContent recomposes (its variant 7), as AppUtils.ConfirmPopup draws
 * it; that holder (app/ui2/AppUtils.kt) is not in the build. A null action leaves its button
 * doing nothing.
 */
@Composable
fun ConfirmPopup(closePopup: (() -> Unit)?, confirm: (() -> Unit)?) {
    Surface {
        Row {
            TextButton(onClick = { closePopup?.invoke() }) {
                Text("Dismiss")
            }
            TextButton(onClick = { confirm?.invoke() }) {
                Text("Check again")
            }
        }
    }
}
