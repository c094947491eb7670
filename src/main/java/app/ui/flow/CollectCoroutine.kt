package app.ui.flow

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope

/**
 * collect only returns when the interaction flow ends or this coroutine is cancelled. Each
 * interaction reaches the list through InteractionCollector with switch 1.
 */
class CollectCoroutine(
    private val `$interactionSource`: MutableInteractionSource,
    private val `$interactions`: SnapshotStateList<Interaction>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Passes every interaction of the source to a collector backed by the list.
        `$interactionSource`.interactions.collect(InteractionCollector(`$interactions`, 1))
    }
}
