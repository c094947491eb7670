package app.dispatch2

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class DrawSubmitLambda(
    val repository: PressGestureScope,
    val drawId: Long,
    val collector: MutableInteractionSource,
    val resultHolder: MutableState<PressInteraction.Press?>,
    val shouldDelaySave: () -> Boolean,
) {
    /**
     * Execute the complete draw submission workflow.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        val saveDraw = DrawSaveLambda(shouldDelaySave, drawId, collector, resultHolder)
        // The save runs concurrently with tryAwaitRelease. Its optional delay decides which branch
        // below handles the result.
        val saveOperation = scope.async { saveDraw() }
        val confirmSubmit = repository.tryAwaitRelease()

        // The save has ended, so report whatever it recorded. The holder is cleared on every path
        // so that no stale result is reused.
        if (!saveOperation.isActive) {
            val result = resultHolder.value
            if (result != null) {
                collector.emit(if (confirmSubmit) PressInteraction.Release(result) else PressInteraction.Cancel(result))
            }
            resultHolder.value = null
            return
        }

        // The delayed save has not run yet: stop it and emit here instead
        saveOperation.cancel(null)
        // Waits for the cancellation to complete, so the save cannot emit after this point.
        saveOperation.join()

        // If the save was cancelled and the user declined, nothing is emitted at all.
        if (confirmSubmit) {
            val result = PressInteraction.Press(Offset(drawId))
            collector.emit(result)
            collector.emit(PressInteraction.Release(result))
            resultHolder.value = null
        } else {
            resultHolder.value = null
        }
    }
}
