package app.content

import kotlinx.coroutines.CoroutineScope
import org.burnoutcrew.reorderable.ReorderableLazyListState

// Scrolls the list back to its first item, then runs the callback.
class RefreshCoroutine(
    private val state: ReorderableLazyListState,
    private val fetch: () -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        state.listState.scrollToItem(0)
        fetch()
    }
}
