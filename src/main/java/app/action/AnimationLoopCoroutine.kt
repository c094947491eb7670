package app.action

import androidx.compose.runtime.withFrameNanos
import app.animation.AnimationSpecs
import kotlinx.coroutines.CoroutineScope

internal class AnimationLoopCoroutine(
    private val animationController: AnimationController
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            // The duration scale is read again on every frame, so a change takes effect on the
            // next frame.
            val durationScale = AnimationSpecs.durationScale(scope.coroutineContext)
            withFrameNanos(AnimationFrameLambda(animationController, durationScale))
        }
    }
}
