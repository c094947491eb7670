/*
 * Returns the itemId of an item with draw status, as a reusable function object.
 */
package app.draw

import app.draws.ItemWithDrawStatus

object ItemIdSelector : (ItemWithDrawStatus) -> Long {
    override fun invoke(it: ItemWithDrawStatus): Long {
        return it.itemId
    }
}
