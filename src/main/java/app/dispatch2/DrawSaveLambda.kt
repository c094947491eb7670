package app.dispatch2

import app.submit.DrawEmitter
import app.submit.SavedDraw
import kotlinx.coroutines.delay

internal class DrawSaveLambda(
    val shouldDelay: () -> Boolean,
    val drawId: Long,
    val collector: DrawEmitter,
    val resultHolder: ResultHolder,
) {
    /**
     * Execute the draw save with optional delay.
     */
    suspend operator fun invoke() {
        if (shouldDelay()) delay(SAVE_DELAY_MILLIS)
        val result = SavedDraw(drawId)
        // The draw is emitted before it is recorded, so the holder is set only once the emit has
        // returned.
        collector.emit(result)
        resultHolder.result = result
    }
}
