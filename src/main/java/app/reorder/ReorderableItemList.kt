package app.reorder

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import app.content.ItemListLambda
import app.content.ListItem
import app.content.RefreshCoroutine
import org.burnoutcrew.reorderable.detectReorderAfterLongPress
import org.burnoutcrew.reorderable.rememberReorderableLazyListState
import org.burnoutcrew.reorderable.reorderable

/**
 * Items of a question in a list that is reordered by long-press dragging, deleted by swiping and
 * selected by tapping. The FAB is hidden while the list scrolls.
 */
@Composable
fun ReorderableItemList(
    items: List<ListItem>,
    itemContent: @Composable (ListItem) -> Unit,
    onItemSelect: (Long) -> Unit,
    onItemMove: (Int, Int) -> Unit,
    onItemDelete: (Long) -> Unit,
    onItemUnselect: (Long, Boolean) -> Unit,
    requestScrollToTop: Boolean,
    onScrolledToTop: () -> Unit,
    onHideFab: (Boolean) -> Unit,
) {
    val state = rememberReorderableLazyListState(onMove = { from, to -> onItemMove(from.index, to.index) })
    val scope = rememberCoroutineScope()
    if (requestScrollToTop) {
        LaunchedEffect(Unit) { RefreshCoroutine(state, onScrolledToTop)(this) }
    }
    LaunchedEffect(state.listState.isScrollInProgress) { onHideFab(state.listState.isScrollInProgress) }
    val onTap = { item: ListItem, isSelected: androidx.compose.runtime.MutableState<Boolean> ->
        if (isSelected.value) onItemUnselect(item.id, false) else onItemSelect(item.id)
        isSelected.value = !isSelected.value
    }
    LazyColumn(
        state = state.listState,
        modifier = Modifier.reorderable(state).detectReorderAfterLongPress(state),
    ) {
        items(items.size, key = { items[it].id }) { index ->
            // Each row keeps its own flag: true while it is the selected one, so its next tap unselects it.
            val selected = remember { mutableStateOf(false) }
            ItemListLambda(items, state, scope, { item -> onItemDelete(item.id) }, onTap, selected, itemContent)(this, index)
        }
    }
}
