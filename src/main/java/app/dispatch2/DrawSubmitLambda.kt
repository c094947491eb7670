package app.dispatch2

import app.submit.DrawEmitter
import app.submit.Published
import app.submit.SavedDraw
import app.submit.Unpublished
import app.ui3.SubmitRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class DrawSubmitLambda(
    val repository: SubmitRepository,
    val drawId: Long,
    val collector: DrawEmitter,
    val resultHolder: ResultHolder,
    val shouldDelaySave: () -> Boolean,
) {
    /**
     * Execute the complete draw submission workflow.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        val saveDraw = DrawSaveLambda(shouldDelaySave, drawId, collector, resultHolder)
        // The save runs concurrently with confirmSubmit. Its optional delay decides which branch
        // below handles the result.
        val saveOperation = scope.async { saveDraw() }
        val confirmSubmit = repository.confirmSubmit()

        // The save has ended, so report whatever it recorded. The holder is cleared on every path
        // so that no stale result is reused.
        if (!saveOperation.isActive) {
            val result = resultHolder.result
            if (result != null) {
                collector.emit(if (confirmSubmit) Published(result) else Unpublished(result))
            }
            resultHolder.result = null
            return
        }

        // The delayed save has not run yet: stop it and emit here instead
        saveOperation.cancel(null)
        // Waits for the cancellation to complete, so the save cannot emit after this point.
        saveOperation.join()

        // If the save was cancelled and the user declined, nothing is emitted at all.
        if (confirmSubmit) {
            val result = SavedDraw(drawId)
            collector.emit(result)
            collector.emit(Published(result))
            resultHolder.result = null
        } else {
            resultHolder.result = null
        }
    }
}
