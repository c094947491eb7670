/*
 * Points the wheel at selectedIndex and suspends in its scroll. Clearing scrollTarget first drops
 * any target WheelScrollAction set before prefetching; itemCount and selectedIndex are set before
 * scrolling starts.
 */
package app.draw

import app.draws.ItemWithDrawStatus
import app.ui.wheel.WheelState
import app.ui3.EventLambda

internal suspend fun scrollWheel(
    wheelState: WheelState,
    items: List<ItemWithDrawStatus>,
    selectedIndex: Int,
    listInWheel: List<ItemWithDrawStatus>,
    onScrollEnd: (Long, Boolean) -> Unit,
    animate: Boolean,
) {
    wheelState.scrollTarget = null
    wheelState.itemCount = items.size
    wheelState.selectedIndex = selectedIndex
    wheelState.scroll(EventLambda(listInWheel, onScrollEnd, animate, 2))
}
