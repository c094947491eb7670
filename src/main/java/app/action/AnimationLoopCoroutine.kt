/*
 * Drives a Transition once per frame for as long as the coroutine lives. The duration scale is
 * read again on each frame, so a change applies from the next frame.
 */
package app.action

import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.durationScale
import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.CoroutineScope

internal class AnimationLoopCoroutine(
    private val animationController: Transition<*>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            val durationScale = scope.coroutineContext.durationScale
            withFrameNanos(AnimationFrameLambda(animationController, durationScale))
        }
    }
}
