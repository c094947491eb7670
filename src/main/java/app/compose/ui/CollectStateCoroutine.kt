/*
 * Watches state through a snapshot flow and feeds every new Offset into store, which either
 * animates towards it on a separate coroutine or snaps to it; collection suspends until scope is
 * cancelled.
 */
package app.compose.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope

class CollectStateCoroutine(
    val state: State<Offset>,
    val store: Animatable<Offset, AnimationVector2D>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val stateFlow = snapshotFlow { state.value }
        // caseIndex 0 casts each emitted value to Offset and store to Animatable.
        stateFlow.collect(MultiCaseCollector(store, 0, scope))
    }
}
