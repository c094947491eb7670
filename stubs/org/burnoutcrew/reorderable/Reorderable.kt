// Stand-in for org.burnoutcrew.reorderable (its published jar has no classes): drag-to-reorder for a LazyColumn on Compose foundation gestures, with only the members the app calls.
package org.burnoutcrew.reorderable

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitLongPressOrCancellation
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
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.zIndex

/** An item of the list: its index at the time and its key. */
data class ItemPosition(val index: Int, val key: Any?)

/**
 * Drag state of a reorderable LazyColumn. A drag starts on an item (long press), follows the
 * pointer, and asks [onMove] to swap the dragged item with the one its middle passes over; the
 * next swap waits until the list shows the dragged item at its new index.
 */
class ReorderableLazyListState(
    val listState: LazyListState,
    private val onMove: (ItemPosition, ItemPosition) -> Unit,
    private val canDragOver: ((ItemPosition, ItemPosition) -> Boolean)?,
    private val onDragEnd: ((startIndex: Int, endIndex: Int) -> Unit)?,
) {
    /** Key of the item being dragged, null while no drag runs. */
    var draggingItemKey by mutableStateOf<Any?>(null)
        private set

    internal var dragPointer: PointerId? = null
        private set

    private var draggedDistance by mutableFloatStateOf(0f)
    private var startOffset = 0
    private var startIndex = -1
    private var expectedIndex = -1

    private val draggingItem: LazyListItemInfo?
        get() = draggingItemKey?.let { key -> listState.layoutInfo.visibleItemsInfo.firstOrNull { it.key == key } }

    /** Vertical translation that keeps the dragged item under the pointer. */
    val draggingItemOffset: Float
        get() = draggingItem?.let { startOffset + draggedDistance - it.offset } ?: 0f

    /** Starts a drag on the item under [position] (list coordinates); false when there is none. */
    fun startDrag(pointer: PointerId, position: Offset): Boolean {
        val y = position.y.toInt() + listState.layoutInfo.viewportStartOffset
        val item = listState.layoutInfo.visibleItemsInfo.firstOrNull { y in it.offset until it.offset + it.size }
            ?: return false
        dragPointer = pointer
        draggingItemKey = item.key
        startOffset = item.offset
        startIndex = item.index
        expectedIndex = item.index
        draggedDistance = 0f
        return true
    }

    /** Moves the dragged item by [delta] pixels and swaps it past the item its middle reaches. */
    fun onDrag(delta: Float) {
        draggedDistance += delta
        val current = draggingItem ?: return
        // A swap already asked for must show in the list before the next one.
        if (current.index != expectedIndex) return
        val middle = (startOffset + draggedDistance + current.size / 2f).toInt()
        val target = listState.layoutInfo.visibleItemsInfo.firstOrNull {
            it.key != current.key && middle in it.offset until it.offset + it.size
        } ?: return
        val from = ItemPosition(current.index, current.key)
        val to = ItemPosition(target.index, target.key)
        if (canDragOver?.invoke(from, to) == false) return
        expectedIndex = target.index
        onMove(from, to)
    }

    /** Ends the drag and reports where the item started and where it is now. */
    fun endDrag() {
        val key = draggingItemKey ?: return
        val endIndex = listState.layoutInfo.visibleItemsInfo.firstOrNull { it.key == key }?.index ?: expectedIndex
        val start = startIndex
        draggingItemKey = null
        dragPointer = null
        draggedDistance = 0f
        onDragEnd?.invoke(start, endIndex)
    }
}

@Composable
fun rememberReorderableLazyListState(
    onMove: (ItemPosition, ItemPosition) -> Unit,
    listState: LazyListState = rememberLazyListState(),
    canDragOver: ((ItemPosition, ItemPosition) -> Boolean)? = null,
    onDragEnd: ((startIndex: Int, endIndex: Int) -> Unit)? = null,
): ReorderableLazyListState {
    val currentOnMove by rememberUpdatedState(onMove)
    val currentCanDragOver by rememberUpdatedState(canDragOver)
    val currentOnDragEnd by rememberUpdatedState(onDragEnd)
    return remember(listState) {
        ReorderableLazyListState(
            listState,
            { from, to -> currentOnMove(from, to) },
            { from, to -> currentCanDragOver?.invoke(from, to) ?: true },
            { start, end -> currentOnDragEnd?.invoke(start, end) },
        )
    }
}

/**
 * Follows the pointer of a started drag over the list and ends the drag when it lifts. It reads
 * the events before the list does (initial pass) and consumes them, so the list does not scroll
 * while an item is dragged.
 */
fun Modifier.reorderable(state: ReorderableLazyListState): Modifier = pointerInput(state) {
    awaitEachGesture {
        awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
        while (true) {
            val event = awaitPointerEvent(PointerEventPass.Initial)
            val pointer = state.dragPointer
            val change = event.changes.firstOrNull { it.id == pointer }
            if (pointer == null) {
                if (event.changes.none { it.pressed }) break
                continue
            }
            if (change == null || !change.pressed) {
                state.endDrag()
                break
            }
            state.onDrag(change.positionChange().y)
            change.consume()
        }
    }
}

/** Starts a drag on the list item under a long press. */
fun Modifier.detectReorderAfterLongPress(state: ReorderableLazyListState): Modifier = pointerInput(state) {
    awaitEachGesture {
        val down = awaitFirstDown(requireUnconsumed = false)
        val longPress = awaitLongPressOrCancellation(down.id)
        if (longPress != null) {
            state.startDrag(longPress.id, longPress.position)
        }
    }
}

/** An item of a reorderable list: drawn above the others and moved with the pointer while dragged. */
@Composable
fun LazyItemScope.ReorderableItem(
    reorderableState: ReorderableLazyListState,
    key: Any?,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.(isDragging: Boolean) -> Unit,
) {
    val isDragging = key != null && reorderableState.draggingItemKey == key
    val dragModifier = if (isDragging) {
        Modifier.zIndex(1f).graphicsLayer { translationY = reorderableState.draggingItemOffset }
    } else {
        Modifier
    }
    Box(modifier.then(dragModifier)) {
        content(isDragging)
    }
}
