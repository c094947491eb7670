package app.ui.wheel

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlin.math.floor

/** The steps of a spin that its callers wait for: PREPARE is the priming turn. */
enum class StepKind { PREPARE }

/**
 * The turn of the draw wheel, counted in slices: the wheel has itemCount slices, slice 0 starting
 * at the top and the others following clockwise, and the pointer sits at the top. scrollOffset is
 * how far the wheel has turned (counter-clockwise, so the slices pass under the pointer in order);
 * at i + 0.5 the pointer is in the middle of slice i. scrollTarget is where the priming turn runs
 * to (null when there is none). The animations need the frame clock of a composition's scope.
 */
@Stable
class WheelState {
    var itemCount by mutableIntStateOf(0)
    var selectedIndex by mutableIntStateOf(0)
    var scrollOffset by mutableFloatStateOf(0f)
    var scrollTarget by mutableStateOf<Float?>(null)

    /** How long a spin takes (the question's draw duration). */
    var durationMillis by mutableIntStateOf(3000)

    /** The wheel's rotation in degrees, for Modifier.rotate. */
    val rotation: Float
        get() = if (itemCount > 0) -scrollOffset * 360f / itemCount else 0f

    /**
     * PREPARE turns the wheel from scrollOffset to scrollTarget at a steady speed and returns once
     * it is there; without a target it returns at once.
     */
    suspend fun await(step: StepKind) {
        when (step) {
            StepKind.PREPARE -> {
                val target = scrollTarget ?: return
                animate(scrollOffset, target, animationSpec = tween(PRIMING_MILLIS, easing = LinearEasing)) { value, _ ->
                    scrollOffset = value
                }
            }
        }
    }

    /**
     * Spins the wheel a few full turns and stops with the pointer in the middle of slice
     * selectedIndex, then hands selectedIndex to onSettled. Nothing happens without slices.
     */
    suspend fun scroll(onSettled: (Int) -> Any?) {
        val count = itemCount
        if (count <= 0) return
        val index = selectedIndex
        val start = scrollOffset
        val target = floor(start / count) * count + TURNS * count + index + 0.5f
        animate(start, target, animationSpec = tween(durationMillis, easing = FastOutSlowInEasing)) { value, _ ->
            scrollOffset = value
        }
        onSettled(index)
    }

    private companion object {
        const val TURNS = 3
        const val PRIMING_MILLIS = 400
    }
}
