/*
 * Handles a toggle change for one item: when enabled is true it reports the item's itemId to
 * callback, otherwise it runs action instead.
 */
package app.draw

import app.draws.ItemWithDrawStatus

class ToggleClickHandler(
    private val enabled: Boolean,
    private val callback: (Long) -> Unit,
    private val item: ItemWithDrawStatus,
    private val action: () -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        onToggled(p1)
    }

    private fun onToggled(checked: Boolean) {
        if (enabled) callback.invoke(item.itemId)
        else action.invoke()
    }
}
