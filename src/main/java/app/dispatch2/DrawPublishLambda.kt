package app.dispatch2

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction

internal class DrawPublishLambda(
    val viewModel: MutableInteractionSource,
    val draw: PressInteraction.Press,
) {

    /**
     * The press is always wrapped as a Release. Nothing here emits a Cancel.
     */
    suspend operator fun invoke() {
        viewModel.emit(PressInteraction.Release(draw))
    }
}
