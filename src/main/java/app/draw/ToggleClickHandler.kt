package app.draw

import app.draws.ItemWithDrawStatus
import app.util2.Action2
import app.util2.LongConsumer

class ToggleClickHandler(
    private val enabled: Boolean,
    private val callback: LongConsumer,
    private val item: ItemWithDrawStatus,
    private val action: Action2,
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        onToggled(p1)
    }

    /**
     * The checked value is ignored; enabled alone picks the item-id callback or the fallback
     * action.
     */
    private fun onToggled(checked: Boolean) {
        if (enabled) callback.invoke(item.itemId)
        else action.invoke()
    }
}
