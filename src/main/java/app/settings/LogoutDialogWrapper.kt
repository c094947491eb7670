/*
 * Wraps the settings screen as a function object that takes a composer and a flags word, so it can
 * be stored and called wherever a compiled composable lambda is expected. Each invoke builds a
 * lambda that calls app.screens.SettingsScreen with the captured modifier, user state, title,
 * title resource and twelve callbacks in a fixed order. It then runs that lambda with the caller's
 * composer.
 */
package app.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.user.User2

/**
 * Every field is fixed at construction and read again on each invoke, so repeated calls always
 * rebuild the screen from the same arguments.
 */
class LogoutDialogWrapper(
    private val modifier: Modifier,
    private val userState: User2,
    private val title: String,
    private val titleResId: Int,
    private val onAction1: () -> Unit,
    private val onAction2: () -> Unit,
    private val onAction3: () -> Unit,
    private val onAction4: () -> Unit,
    private val onAction5: () -> Unit,
    private val onAction6: () -> Unit,
    private val onAction7: () -> Unit,
    private val onAction8: () -> Unit,
    private val onAction9: () -> Unit,
    private val onAction10: () -> Unit,
    private val onAction11: () -> Unit,
    private val onAction12: () -> Unit,
    private val changedFlags1: Int,
    private val changedFlags2: Int,
    private val changedFlags3: Int
) : (Composer, Int) -> Unit {
    override fun invoke(
        p1: Composer,
        p2: Int
    ) {
        // p2 is not used. The settings rows are recomposed with the same arguments; the composable
        // lambda takes the composer and the first flags word with bit 0 set (0b100 becomes 0b101).
        val content: @Composable () -> Unit = { app.screens.SettingsScreen(
            modifier,
            userState,
            title,
            titleResId,
            onAction1,
            onAction2,
            onAction3,
            onAction4,
            onAction5,
            onAction6,
            onAction7,
            onAction8,
            onAction9,
            onAction10,
            onAction11,
            onAction12,
        ) }
        // The cast relies on the runtime form of a composable lambda that the comment above
        // describes.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(p1, updateChangedFlags(changedFlags1 or 1))
    }
}
