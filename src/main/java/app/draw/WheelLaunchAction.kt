/*
 * Starts a wheel scroll from a click: each call launches a new coroutine in the given scope that
 * runs scrollWheel with the captured state, lists and index, and returns without waiting for it.
 */
package app.draw

import app.draws.ItemWithDrawStatus
import app.ui.wheel.WheelState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class WheelLaunchAction(
    private val scope: CoroutineScope,
    private val wheelState: WheelState,
    private val items: List<ItemWithDrawStatus>,
    private val selectedIndex: Int,
    private val listInWheel: List<ItemWithDrawStatus>,
    private val onSettled: (Long, Boolean) -> Unit,
    private val animate: Boolean,
) : () -> Unit {
    override fun invoke() {
        scope.launch { scrollWheel(wheelState, items, selectedIndex, listInWheel, onSettled, animate) }
    }
}
