/*
 * Tracks one animated value for an AnimationController. The target and spec live in snapshot
 * states, and each retarget rebuilds a TargetAnimation segment from a start value to the target,
 * carrying the current velocity. animateTo and snapTo store the target and spec, then call
 * updateTarget, which marks the controller as needing a child update. While the controller is
 * seeking, it also re-evaluates every sibling at the last seek time.
 */
package app.action

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import app.animation.AnimationSpecs
import kotlin.math.max

internal class AnimatableState(
    val root: AnimationController,
    initialValue: Any?,
    initialVelocity: AnimationVectorValue,
    val typeConverter: ValueConverter,
    dimensionLabel: String
) : State<Any?> {

    val valueState = mutableStateOf(initialValue)
    val animationSpecState = mutableStateOf<FiniteSpec>(AnimationSpecs.spring(0.0f, null, 7))
    /**
     * This must follow animationSpecState because getSpec reads it. The first segment runs from
     * initialValue to itself, so the animation starts at rest.
     */
    val segmentState = mutableStateOf(
        TargetAnimation(getSpec(), typeConverter, initialValue, valueState.value, initialVelocity)
    )
    /**
     * Stays true until the first animateTo, which counts as uninterrupted; every later call counts
     * as interrupted, since this class only ever sets it to false.
     */
    val specState = mutableStateOf(true)
    val startTimeNanos = mutableLongStateOf(0L)
    val isRunning = mutableStateOf(false)
    val currentValue = mutableStateOf(initialValue)
    var velocityVector: AnimationVectorValue = initialVelocity
    val interruptionSpec: SpringAnimationSpec

    override val value: Any?
        get() = currentValue.value

    init {
        var threshold: Any? = null
        val visibilityThreshold = VisibilityThresholds.thresholds[typeConverter]
        if (visibilityThreshold != null) {
            val thresholdValue = visibilityThreshold.toFloat()
            // Fills every component of a vector shaped like initialValue with the threshold: a
            // two-component value with threshold 0.5 becomes (0.5, 0.5). Without a table entry,
            // the spring gets null.
            val vector = typeConverter.toVector(initialValue)
            val size = vector.size()
            for (i in 0 until size) {
                vector.set(i, thresholdValue)
            }
            threshold = typeConverter.fromVector(vector)
        }
        interruptionSpec = AnimationSpecs.spring(0.0f, threshold, 3)
    }

    fun getSegment(): TargetAnimation = segmentState.value

    fun getSpec(): FiniteSpec = animationSpecState.value

    fun updateTarget(initialValue: Any? = currentValue.value, isInterrupted: Boolean = false) {
        // An interrupted animation keeps a spring spec, otherwise it switches to the interruption spring
        val spec = if (!isInterrupted) {
            getSpec()
        } else if (getSpec() is SpringAnimationSpec) {
            getSpec()
        } else {
            interruptionSpec
        }
        // velocityVector carries the current speed into the new segment, and the default start is
        // the value shown now.
        segmentState.value = TargetAnimation(spec, typeConverter, initialValue, valueState.value, velocityVector)
        root.updateChildrenNeeded.value = true
        if (root.isSeeking()) {
            // Each entry is cast to AnimatableState and set to its value and velocity at
            // lastSeekedTimeNanos, which is why the flag can be cleared afterwards.
            val iterator = root.animations.listIterator()
            var maxDurationNanos = 0L
            while (iterator.hasNext()) {
                val animation = iterator.next() as AnimatableState
                maxDurationNanos = max(maxDurationNanos, animation.getSegment().durationNanos)
                val seekTime = root.lastSeekedTimeNanos
                animation.currentValue.value = animation.getSegment().valueAt(seekTime)
                animation.velocityVector = animation.getSegment().velocityVectorAt(seekTime)
            }
            root.updateChildrenNeeded.value = false
        }
    }

    fun snapTo(initialValue: Any?, target: Any?, animationSpec: FiniteSpec) {
        valueState.value = target
        animationSpecState.value = animationSpec
        // The target and spec are stored either way, but the segment is rebuilt only when its
        // start or end differs.
        if (getSegment().initialValue == initialValue && getSegment().targetValue == target) {
            return
        }
        updateTarget(initialValue)
    }

    fun animateTo(target: Any?, animationSpec: FiniteSpec) {
        // Does nothing if the target is unchanged and nothing is running.
        if (valueState.value != target || isRunning.value) {
            valueState.value = target
            animationSpecState.value = animationSpec
            updateTarget(isInterrupted = !specState.value)
            specState.value = false
            startTimeNanos.longValue = root.playTimeNanos.longValue
            isRunning.value = false
        }
    }
}
