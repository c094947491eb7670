package app.home

import androidx.compose.runtime.Composable
import app.util3.UiUtils

/**
 * Composable wrapper passing its stored switch and badge state to BadgeButton unchanged.
 */
class SwitchContent(
    private val checked: Boolean,
    private val enabled: Boolean,
    private val count: Int,
    private val selected: Boolean,
    private val badgeCount: Int
) :
    @Composable () -> Unit {

    @Composable
    override fun invoke() {
        UiUtils.BadgeButton(
            checked = checked,
            enabled = enabled,
            count = count,
            selected = selected,
            badgeCount = badgeCount
        )
    }
}
