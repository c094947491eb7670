/*
 * Composable callable that renders SettingsContent with the dismiss and confirm callbacks, account
 * and enabled flag it was built with; it keeps no state of its own, so every recomposition passes
 * the same constructor values.
 */
package app.settings

import androidx.compose.runtime.Composable
import app.screens.SettingsContent
import app.user.User2

class SettingsScreenWrapper(
    private val onDismiss: () -> Unit,
    private val onConfirm: () -> Unit,
    private val account: User2,
    private val enabled: Boolean,
    private val mode: Int,
) {
    @Composable
    operator fun invoke() {
        when (mode) {
            0 -> SettingsContent(this.onDismiss, this.onConfirm, this.account, this.enabled)
            else -> SettingsContent(this.onDismiss, this.onConfirm, this.account, this.enabled)
        }
    }
}
