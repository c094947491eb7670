package app.wheel

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * Draws the pie of the draw wheel: count slices of sweepPerSpoke degrees, slice 0 starting at the
 * top and the others following clockwise, coloured in turn from pieColors, with a white spoke of
 * offsetSpacing pixels between slices and a rim around them.
 */
class ObjectsWheel(
    private val count: Int,
    private val sweepPerSpoke: Float,
    private val offsetSpacing: Float,
    private val pieColors: List<Color>,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        if (count <= 0 || pieColors.isEmpty()) return
        val radius = min(scope.size.width, scope.size.height) / 2
        val center = scope.center
        for (index in 0 until count) {
            // drawArc counts from 3 o'clock, so -90 puts slice 0 at the top.
            scope.drawArc(
                color = pieColors[index % pieColors.size],
                startAngle = index * sweepPerSpoke - 90f,
                sweepAngle = sweepPerSpoke,
                useCenter = true,
            )
        }
        if (count > 1 && offsetSpacing > 0f) {
            for (index in 0 until count) {
                val angle = Math.toRadians((index * sweepPerSpoke - 90f).toDouble())
                val end = Offset(center.x + radius * cos(angle).toFloat(), center.y + radius * sin(angle).toFloat())
                scope.drawLine(Color.White, center, end, strokeWidth = offsetSpacing)
            }
        }
        scope.drawCircle(Color.White, radius, center, style = Stroke(width = offsetSpacing.coerceAtLeast(1f)))
    }
}
