/*
 * After an optional TapIndicationDelay wait, builds a press from drawId, emits it to collector,
 * and then stores it in resultHolder so that a later Release or Cancel can refer to it.
 */
package app.dispatch2

import androidx.compose.foundation.TapIndicationDelay
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.delay

internal class DrawSaveLambda(
    val shouldDelay: () -> Boolean,
    val drawId: Long,
    val collector: MutableInteractionSource,
    val resultHolder: MutableState<PressInteraction.Press?>,
) {
    /**
     * Execute the draw save with optional delay.
     */
    suspend operator fun invoke() {
        if (shouldDelay()) delay(TapIndicationDelay)
        val result = PressInteraction.Press(Offset(drawId))
        collector.emit(result)
        // The holder is written only after the emit returns, so a cancellation during the delay
        // leaves it unchanged.
        resultHolder.value = result
    }
}
