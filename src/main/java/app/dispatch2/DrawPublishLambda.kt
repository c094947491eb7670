package app.dispatch2

import app.submit.Published
import app.submit.SavedDraw

internal class DrawPublishLambda(
    val viewModel: DrawStream,
    val draw: SavedDraw,
) {

    /**
     * The draw is always wrapped as Published. Nothing here emits Unpublished.
     */
    suspend operator fun invoke() {
        viewModel.collector.emit(Published(draw))
    }
}
