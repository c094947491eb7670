/*
 * Handles a gesture on one draw entry: it logs an analytics event carrying the question id and the
 * draw id, then starts the matching background work. kind picks the branch and is fixed per
 * instance.
 */
package app.draw

import app.question3.Question2
import app.sync.QuestionPlayAction
import androidx.compose.runtime.State
import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DrawGestureHandler(
    private val viewModel: DrawEntryViewModel,
    private val state: State<Question2?>,
    private val kind: Int,
) : (Long) -> Unit {
    override fun invoke(drawId: Long) {
        handleToggle(drawId)
    }

    /**
     * kind 0 deletes the entry, 1 runs loadDrawEntry and any other value runs updateDrawEntry.
     * Tracking runs on the caller's thread before the launch, while the work runs in a fresh
     * IO-dispatched scope, so this returns without waiting for it and nothing here cancels it.
     */
    fun handleToggle(drawId: Long) {
        val vm = viewModel
        if (kind != 0) {
            if (kind != 1) {
                // param1 is null when no question is loaded; the event is still sent.
                vm.trackEvent(
                    evenQuestion = QuestionPlayAction.question_play_item_toogle_enable,
                    param1 = state.value?.questionId,
                    param2 = drawId,
                )
                CoroutineScope(Dispatchers.IO).launch {
                    updateDrawEntry(vm, drawId)
                }
            } else {
                vm.trackEvent(
                    evenQuestion = QuestionPlayAction.question_play_item_toogle_disable,
                    param1 = state.value?.questionId,
                    param2 = drawId,
                )
                CoroutineScope(Dispatchers.IO).launch {
                    loadDrawEntry(vm, drawId)
                }
            }
        } else {
            vm.trackEvent(
                evenQuestion = QuestionPlayAction.question_play_draw_gesture_delete,
                param1 = state.value?.questionId,
                param2 = drawId,
            )
            CoroutineScope(Dispatchers.IO).launch {
                onDrawCancelCoroutine(vm, drawId)
            }
        }
    }
}
