package app.util3

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The CMS carousel's effect: every few seconds the next event (after the last, the first again)
 * becomes currentIndex and the list scrolls to it on the composition's scope.
 */
class CmsCarouselScroll(
    private val scope: CoroutineScope,
    private val cmsEventList: List<Any>,
    private val listState: LazyListState,
    private val currentIndex: MutableState<Int>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(effectScope: CoroutineScope) {
        while (true) {
            delay(INTERVAL_MILLIS)
            currentIndex.value = (currentIndex.value + 1) % cmsEventList.size
            val index = currentIndex.value
            scope.launch { listState.animateScrollToItem(index) }
        }
    }

    private companion object {
        const val INTERVAL_MILLIS = 5000L
    }
}
