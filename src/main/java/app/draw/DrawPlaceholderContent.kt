/*
 * Composable that shows DrawItemUi's placeholder built from the given title resource, message and
 * timeout.
 */
package app.draw

import androidx.compose.runtime.Composable
import app.util3.DrawItemUi

class DrawPlaceholderContent(
    private val titleRes: Int,
    private val flags: Int,
    private val timeout: Long,
    private val message: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        DrawItemUi.Placeholder(titleRes, message, timeout)

    }
}
