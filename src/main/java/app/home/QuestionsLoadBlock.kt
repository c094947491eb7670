package app.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Launched by QuestionsLaunchBlock for the CMS carousel: every five seconds the current index
 * moves to the next event (back to the first after the last) and the list scrolls there.
 */
class QuestionsLoadBlock(
    private val questions: List<*>,
    private val dataSource: LazyListState,
    private val state: MutableState<Int>,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            delay(5000L)
            state.value = (state.value + 1) % questions.size
            dataSource.animateScrollToItem(state.value)
        }
    }
}
