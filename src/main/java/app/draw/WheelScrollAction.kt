/*
 * Decides what a click does with the wheel. When animateFirst is false only onFirst runs;
 * otherwise onSecond runs and a WheelLaunchAction is built, which scrolls at once or, when
 * animateWheel is true, is handed to PrefetchCoroutine.
 */
package app.draw

import app.draws.ItemWithDrawStatus
import app.ui.wheel.WheelState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class WheelScrollAction(
    private val animateFirst: Boolean,
    private val onFirst: () -> Unit,
    private val onSecond: () -> Unit,
    private val scope: CoroutineScope,
    private val wheelState: WheelState,
    private val items: List<ItemWithDrawStatus>,
    private val animateWheel: Boolean,
    private val selectedIndex: Int,
    private val listInWheel: List<ItemWithDrawStatus>,
    private val onScrollEnd: (Long, Boolean) -> Unit,
    private val animate: Boolean,
) : () -> Unit {
    override fun invoke() {
        if (!animateFirst) {
            onFirst.invoke()
        } else {
            onSecond.invoke()
            val launch = WheelLaunchAction(scope, wheelState, items, selectedIndex, listInWheel, onScrollEnd, animate)
            if (!animateWheel) {
                launch()
            } else {
                // Primes the wheel before prefetching: with 5 items, itemCount becomes 5,
                // selection and offset reset to 0, and scrollTarget becomes 5f.
                wheelState.itemCount = items.size
                wheelState.selectedIndex = 0
                wheelState.scrollOffset = 0f
                wheelState.scrollTarget = items.size.toFloat()
                scope.launch(block = PrefetchCoroutine(wheelState, launch, null) as suspend CoroutineScope.() -> Unit)
            }
        }
    }
}
