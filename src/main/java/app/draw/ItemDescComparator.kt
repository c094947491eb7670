/*
 * Orders items by orderItem, lowest first: orderItem 3 against 5 gives -2.
 */
package app.draw

import app.draws.ItemWithDrawStatus

object ItemDescComparator : (ItemWithDrawStatus, ItemWithDrawStatus) -> Int {
    override fun invoke(item1: ItemWithDrawStatus, item2: ItemWithDrawStatus): Int {
        return (item1.orderItem - item2.orderItem).toInt()
    }
}
