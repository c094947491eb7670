package app.util3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import app.content.ListItem
import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.detectReorderAfterLongPress
import org.burnoutcrew.reorderable.rememberReorderableLazyListState
import org.burnoutcrew.reorderable.reorderable

/**
 * The home question list named by HomeContent: rows reorder by long press and drag (each step is
 * reported through onMove, the drop through onMoveEnd), a swipe asks onRemove for the row, a tap
 * plays it, and onHideFabDetail tells whether the list has left its top.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun QuestionList(
    questions: List<ListItem>,
    itemContent: @Composable (ListItem) -> Unit,
    onQuestionSelection: (Long) -> Unit,
    onMove: (Int, Int) -> Unit,
    onMoveEnd: () -> Unit,
    onRemove: (Long) -> Unit,
    onPlay: (ListItem) -> Unit,
    onHideFabDetail: (Boolean) -> Unit,
) {
    val state = rememberReorderableLazyListState(
        onMove = { from, to -> onMove(from.index, to.index) },
        onDragEnd = { _, _ -> onMoveEnd() },
    )
    val scrolled by remember(state) {
        derivedStateOf { state.listState.firstVisibleItemIndex > 0 || state.listState.firstVisibleItemScrollOffset > 0 }
    }
    LaunchedEffect(scrolled) { onHideFabDetail(scrolled) }
    LazyColumn(
        state = state.listState,
        modifier = Modifier.reorderable(state).detectReorderAfterLongPress(state),
    ) {
        items(questions, key = { it.id }) { item ->
            ReorderableItem(state, key = item.id) { _ ->
                val currentItem by rememberUpdatedState(item)
                // The row springs back after a swipe: removal goes through onRemove, and the list
                // drops the row once the question is gone.
                val dismissState = rememberSwipeToDismissBoxState(confirmValueChange = { value ->
                    if (value != SwipeToDismissBoxValue.Settled) {
                        onRemove(currentItem.id)
                    }
                    false
                })
                SwipeToDismissBox(state = dismissState, backgroundContent = {}) {
                    Box(Modifier.clickable { onPlay(item) }) {
                        itemContent(item)
                    }
                }
            }
        }
    }
}
