/*
 * Composable that draws a BadgeButton from the five stored values, passed in constructor order.
 */
package app.home

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import app.util3.BadgeButton

class SwitchContent(
    private val checked: Boolean,
    private val enabled: Boolean,
    private val count: Int,
    private val selected: Boolean,
    private val badgeCount: Int
) :
    @Composable () -> Unit {

    /**
     * The opt-in lets this call use APIs marked ExperimentalMaterial3Api.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke() {
        BadgeButton(
            checked,
            enabled,
            count,
            selected,
            badgeCount
        )
    }
}
