package app.dispatch2

import app.submit.SavedDraw

internal class DrawEmitLambda(
    val viewModel: DrawStream,
    val draw: SavedDraw,
) {
    /**
     * Emit the draw to the collector.
     */
    suspend operator fun invoke() {
        // The draw is forwarded unchanged, without a Published or Unpublished wrapper.
        viewModel.collector.emit(draw)
    }
}
