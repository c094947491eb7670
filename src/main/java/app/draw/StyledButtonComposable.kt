/*
 * Wraps a StyledButton call as a no-argument composable lambda, holding the text, enabled and
 * selected flags, click handler and both slot callbacks until composed.
 */
package app.draw

import androidx.compose.runtime.Composable
import app.util3.StyledButton

class StyledButtonComposable(
    private val text: String,
    private val enabled: Boolean,
    private val onClick: () -> Unit,
    private val leadingSlot: () -> Unit,
    private val trailingSlot: () -> Unit,
    private val selected: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        StyledButton(text, enabled, onClick, leadingSlot, trailingSlot, selected)
    }
}
