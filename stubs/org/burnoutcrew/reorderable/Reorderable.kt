// Stand-in for org.burnoutcrew.composereorderable:reorderable (not served): the members the
// question editor calls, with the library's names; long-press drag reorders a LazyColumn.
package org.burnoutcrew.reorderable

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.zIndex

data class ItemPosition(val index: Int, val key: Any?)

class ReorderableLazyListState(
    val listState: LazyListState,
    private val onMove: (ItemPosition, ItemPosition) -> Unit,
) {
    var draggingItemKey by mutableStateOf<Any?>(null)
        private set
    private var draggingItemIndex by mutableStateOf<Int?>(null)
    var draggingItemOffset by mutableFloatStateOf(0f)
        private set

    private fun draggedInfo(): LazyListItemInfo? =
        listState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == draggingItemIndex }

    internal fun onDragStart(y: Float) {
        val item = listState.layoutInfo.visibleItemsInfo
            .firstOrNull { y.toInt() in it.offset..(it.offset + it.size) } ?: return
        draggingItemIndex = item.index
        draggingItemKey = item.key
        draggingItemOffset = 0f
    }

    internal fun onDrag(dy: Float) {
        val dragged = draggedInfo() ?: return
        draggingItemOffset += dy
        val start = dragged.offset + draggingItemOffset
        val end = start + dragged.size
        val middle = start + dragged.size / 2f
        // The item under the middle of the dragged one takes its place.
        val target = listState.layoutInfo.visibleItemsInfo.firstOrNull {
            it.index != dragged.index && middle.toInt() in it.offset..(it.offset + it.size)
        } ?: return
        if (target.index < dragged.index && start > target.offset + target.size / 2f) return
        if (target.index > dragged.index && end < target.offset + target.size / 2f) return
        onMove(ItemPosition(dragged.index, dragged.key), ItemPosition(target.index, target.key))
        draggingItemOffset += dragged.offset - target.offset
        draggingItemIndex = target.index
    }

    internal fun onDragEnd() {
        draggingItemIndex = null
        draggingItemKey = null
        draggingItemOffset = 0f
    }
}

@Composable
fun rememberReorderableLazyListState(
    onMove: (ItemPosition, ItemPosition) -> Unit,
    listState: LazyListState = rememberLazyListState(),
): ReorderableLazyListState {
    val currentOnMove = rememberUpdatedState(onMove)
    return remember(listState) { ReorderableLazyListState(listState) { from, to -> currentOnMove.value(from, to) } }
}

/**
 * The library tracks pointers and scrolls here; in this stand-in the drag handling of
 * detectReorderAfterLongPress is all there is, so this adds nothing.
 */
fun Modifier.reorderable(state: ReorderableLazyListState): Modifier = this

fun Modifier.detectReorderAfterLongPress(state: ReorderableLazyListState): Modifier =
    this.pointerInput(state) {
        detectDragGesturesAfterLongPress(
            onDragStart = { offset -> state.onDragStart(offset.y) },
            onDrag = { change, dragAmount ->
                change.consume()
                state.onDrag(dragAmount.y)
            },
            onDragEnd = { state.onDragEnd() },
            onDragCancel = { state.onDragEnd() },
        )
    }

@Composable
fun LazyItemScope.ReorderableItem(
    reorderableState: ReorderableLazyListState,
    key: Any?,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.(isDragging: Boolean) -> Unit,
) {
    val isDragging = key != null && reorderableState.draggingItemKey == key
    val draggedModifier = if (isDragging) {
        Modifier.zIndex(1f).graphicsLayer { translationY = reorderableState.draggingItemOffset }
    } else {
        Modifier
    }
    Box(modifier.then(draggedModifier)) {
        content(isDragging)
    }
}
