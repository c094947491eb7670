/*
 * A one-argument callback whose job depends on kind: a transition frame step, a bottom-border
 * draw, or a filter that forwards a float only when it differs from fraction.
 */
package app.action

import androidx.compose.animation.core.Transition
import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.Dp

internal class AnimationFrameLambda(
    private val fraction: Float,
    private val kind: Int,
    private val payload: Any
) : (Any?) -> Unit {

    /**
     * Creates the frame-step kind, in which fraction is passed to onFrame alongside the frame
     * time.
     */
    constructor(controller: Transition<*>, fraction: Float) : this(fraction, 0, controller)

    override fun invoke(input: Any?) {
        when (kind) {
            0 -> {
                val frameTime = (input as Number).toLong()
                val controller = payload as Transition<*>
                if (!controller.isSeeking) {
                    controller.onFrame(frameTime, fraction)
                }
            }
            1 -> {
                val drawScope = input as ContentDrawScope
                drawScope.drawContent()
                // Here fraction is a width in dp. For example, 1dp at density 3 gives a 3px stroke
                // centred at height minus 1.5, which keeps it inside the bounds; a zero width
                // draws nothing.
                if (Dp(fraction) != Dp(0.0f)) {
                    // Line along the bottom edge, inset by half its width
                    val strokeWidth = drawScope.density * fraction
                    val y = drawScope.size.height - strokeWidth / 2
                    drawScope.drawLine(
                        (payload as BorderStroke).brush,
                        Offset(0.0f, y),
                        Offset(drawScope.size.width, y),
                        strokeWidth
                    )
                }
            }
            else -> {
                val value = (input as Number).toFloat()
                if (value != fraction) {
                    (payload as (Any?) -> Any?).invoke(value)
                }
            }
        }
    }
}
