package app.dispatch2

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction

internal class DrawEmitLambda(
    val viewModel: MutableInteractionSource,
    val draw: PressInteraction.Press,
) {
    /**
     * Emit the draw to the collector.
     */
    suspend operator fun invoke() {
        // The press is forwarded unchanged, without a Release or Cancel wrapper.
        viewModel.emit(draw)
    }
}
