package app.draw

import app.function.LongConsumer
import app.question3.Question2
import app.sync.QuestionPlayAction
import app.ui.compose.UiState
import app.util.DispatcherProvider
import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * kind selects the gesture: 0 cancels the draw, 1 disables the item, and any other value enables
 * it.
 */
class DrawGestureHandler(
    private val viewModel: DrawEntryViewModel,
    private val state: UiState<Question2?>,
    private val kind: Int,
) : LongConsumer {
    override fun invoke(drawId: Long) {
        handleToggle(drawId)
    }

    fun handleToggle(drawId: Long) {
        val vm = viewModel
        // The event is tracked synchronously, but the data change runs later on the background
        // dispatcher, so it may not be finished when invoke returns.
        if (kind != 0) {
            if (kind != 1) {
                vm.trackEvent(
                    action = QuestionPlayAction.question_play_item_toogle_enable,
                    questionId = state.value?.questionId,
                    id = drawId,
                )
                CoroutineScope(DispatcherProvider.background).launch {
                    drawEntryUpdateCoroutine(vm, drawId)
                }
            } else {
                vm.trackEvent(
                    action = QuestionPlayAction.question_play_item_toogle_disable,
                    questionId = state.value?.questionId,
                    id = drawId,
                )
                CoroutineScope(DispatcherProvider.background).launch {
                    drawEntryLoadCoroutine(vm, drawId)
                }
            }
        } else {
            vm.trackEvent(
                action = QuestionPlayAction.question_play_draw_gesture_delete,
                questionId = state.value?.questionId,
                id = drawId,
            )
            CoroutineScope(DispatcherProvider.background).launch {
                onDrawCancelCoroutine(vm, drawId)
            }
        }
    }
}
