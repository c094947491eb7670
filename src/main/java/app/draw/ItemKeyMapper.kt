/*
 * Uses each item's itemId as its key.
 */
package app.draw

import app.draws.ItemWithDrawStatus

object ItemKeyMapper : (ItemWithDrawStatus) -> Any {
    override fun invoke(it: ItemWithDrawStatus) = it.itemId
}
