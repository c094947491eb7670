/*
 * Adapts collectEvents into a suspending pointer-input block, passing each received scope together
 * with the stored collector.
 */
package app.draw.lambda

import androidx.compose.ui.input.pointer.PointerInputScope

class CollectEventsContinuation(
    private val collector: UiStateWrapper,
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        collectEvents(scope, collector)
    }
}
