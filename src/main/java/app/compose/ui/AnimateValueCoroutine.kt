package app.compose.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.foundation.text.selection.MagnifierSpringSpec
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope

class AnimateValueCoroutine(
    val store: Animatable<Offset, AnimationVector2D>,
    val value: Long
) : suspend (CoroutineScope) -> Unit {

    /**
     * Animates store to the wrapped value with the magnifier's shared spring spec.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        store.animateTo(Offset(value), MagnifierSpringSpec)
    }
}
