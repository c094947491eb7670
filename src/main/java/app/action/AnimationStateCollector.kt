/*
 * Runs an endless frame loop for a looping animation, checking the frame policy before each frame.
 */
package app.action

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import app.compose.ComposeHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref

internal class AnimationStateCollector(
    private val animationState: MutableState<*>,
    private val controller: LoopingAnimationController
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Starts at 1 and is handed to each frame callback. If it reads 0 after a frame, the loop
        // waits on a snapshot flow until the condition holds before asking for another frame.
        val speedRef = Ref.FloatRef()
        speedRef.element = 1.0f
        while (true) {
            val onFrame = InfiniteFrameLambda(animationState, controller, speedRef, scope, 1)
            ComposeHelpers.checkFramePolicy(coroutineContext[InfiniteAnimationPolicy])
            withFrameNanos(onFrame)
            if (speedRef.element == 0.0f) {
                // Suspends until the observed value satisfies the condition again
                snapshotFlow(ScopeFlowSource(0, scope)).first(FlowCondition(2, null))
            }
        }
    }
}
