/*
 * Wraps an ItemCard call as a no-argument composable lambda, holding the card's three callbacks,
 * its id, two flags and optional minSize until it is composed.
 */
package app.draw

import androidx.compose.runtime.Composable
import app.util3.ItemCard
import java.util.UUID

class ItemCardComposable(
    private val onClick: () -> Unit,
    private val onChange: (Long) -> Unit,
    private val onDismiss: () -> Unit,
    private val itemId: UUID,
    private val enabled: Boolean,
    private val visible: Boolean,
    private val minSize: Int?,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        render()
    }

    @Composable
    private fun render() {
        ItemCard(onClick, onChange, onDismiss, itemId, enabled, visible, minSize)
    }
}
