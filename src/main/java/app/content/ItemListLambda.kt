/*
 * Lazy-list item content: takes the row at idx, wraps it in a ReorderableItem tied to the shared
 * reorder state, and hands its drawing to ReorderableItemLambda.
 */
package app.content

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.ReorderableLazyListState

class ItemListLambda(
    private val rows: List<ListItem>,
    private val key: ReorderableLazyListState,
    private val drawable: CoroutineScope,
    private val item: (ListItem) -> Unit,
    private val inner: (ListItem, MutableState<Boolean>) -> Unit,
    private val id: MutableState<Boolean>,
    private val paddedTop: @Composable (ListItem) -> Unit,
) {

    @Composable
    operator fun invoke(
        lazyItemScope: LazyItemScope,
        idx: Int,
    ) {
        val feed = rows[idx]
        // Keyed by the row's id, not idx, so the drag state follows the row when rows move; ids
        // must be unique.
        lazyItemScope.ReorderableItem(key, key = feed.id) { isDragging ->
            ReorderableItemLambda(feed, drawable, item, inner, id, paddedTop)(this, isDragging)
        }
    }
}
