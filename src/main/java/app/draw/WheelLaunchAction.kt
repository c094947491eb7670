package app.draw

import app.draws.ItemWithDrawStatus
import app.ui.wheel.WheelState
import app.util2.Action2
import app.util2.ComposeBlock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class WheelLaunchAction(
    private val scope: CoroutineScope,
    private val wheelState: WheelState,
    private val items: List<ItemWithDrawStatus>,
    private val selectedIndex: Int,
    private val listInWheel: List<ItemWithDrawStatus>,
    private val onSettled: ComposeBlock,
    private val animate: Boolean,
) : Action2 {
    /**
     * Each call starts a new coroutine in scope and returns at once, so repeated calls start
     * separate scrolls.
     */
    override fun invoke() {
        scope.launch { scrollWheel(wheelState, items, selectedIndex, listInWheel, onSettled, animate) }
    }
}
