@file:OptIn(ExperimentalFoundationApi::class)

package app.draw

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import app.anim.ModifierContentLambda
import app.content.IndexedItemLambda
import app.draws.ItemWithDrawStatus
import app.question3.Question2
import java.util.ArrayList

class DrawListContent(
    private val state: Question2,
    private val itemsDraw: List<ItemWithDrawStatus>,
    private val itemsNotDraw: List<ItemWithDrawStatus>,
    private val itemsEnd: List<ItemWithDrawStatus>,
    private val onItemClick: () -> Unit,
    private val onItemDelete: () -> Unit,
    private val onItemCancel: () -> Unit,
    private val isEditable: Boolean,
    private val columnCount: Int,
    private val itemsPadding: Int,
    private val onCancel: (Long) -> Unit,
    private val onFooterClick: (Long) -> Unit,
    private val onSelect: () -> Unit,
    private val onRefresh: (Long) -> Unit

) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        val itemPadding = itemsPadding


        // In fair mode the drawn items get their own header and ranked rows. Otherwise they render
        // as one block under section header 0.
        if (state.fairQuestion) {
            lazyColumn.stickyHeader(content = StickyHeaderContent(itemsDraw, onItemClick, onItemDelete, onItemCancel, isEditable, columnCount, itemPadding) as @Composable LazyItemScope.() -> Unit)
            // The placeholder sits alongside items(count = 0), which adds no rows.
            if (itemsDraw.isEmpty()) lazyColumn.item(content = unchecked(ComposableCache.noDrawItem))
            // Passing itemsDraw as both lists makes the rank run from itemsDraw.size down to 1.
            lazyColumn.items(
                count = itemsDraw.size,
                key = IndexedItemLambda(DrawKeyMapper.INSTANCE, itemsDraw) as (Int) -> Any,
                contentType = IndexedItemLambda(NoOpLambda.NULL_FACTORY, itemsDraw),
                itemContent = DrawItemsContent(
                    itemsDraw,
                    itemsDraw,
                    onCancel,
                    itemPadding,
                    isEditable
                ) as @Composable LazyItemScope.(Int) -> Unit
            )
        } else {
            lazyColumn.stickyHeader(content = SectionHeader(itemPadding, isEditable, 0) as @Composable LazyItemScope.() -> Unit)
            if (itemsDraw.isEmpty()) lazyColumn.item(content = unchecked(ComposableCache.item7)) else lazyColumn.item(
                null,
                null,
                ModifierContentLambda(
                    5,
                    itemsDraw
                )
            )
        }

        lazyColumn.stickyHeader(content = ItemsSectionHeader(itemPadding, 2, state, isEditable) as @Composable LazyItemScope.() -> Unit)


        // Outside fair mode, drawn items are appended after itemsNotDraw. This skips the first
        // drawn item, any item sharing its id, and any id already present. Example: drawn ids [3,
        // 5, 3, 7] with not-drawn [5] give [5, 7].
        val items: List<ItemWithDrawStatus> = if (state.fairQuestion) itemsNotDraw else {

            val needUnDrawItems = ArrayList<ItemWithDrawStatus>()
            needUnDrawItems.addAll(itemsNotDraw)

            if (itemsDraw.isNotEmpty()) {
                // Every later item is compared with the first draw item's id
                val prevItemId = itemsDraw[0].itemId
                // The sublist starts at 1 because index 0 supplies the reference id.
                for (itemWithDrawStatus in itemsDraw.subList(1, itemsDraw.size)) {
                    if (prevItemId != itemWithDrawStatus.itemId) {
                        if (!needUnDrawItems.map { it.itemId }.contains(itemWithDrawStatus.itemId)) needUnDrawItems.add(
                            itemWithDrawStatus
                        )
                    }
                }
            }
            needUnDrawItems
        }

        if (items.isEmpty()) lazyColumn.item(content = unchecked(ComposableCache.item8))
        // Keys must be unique across every section of the LazyColumn, so these key mappers must
        // not produce colliding keys.
        lazyColumn.items(
            count = items.size,
            key = IndexedItemLambda(ItemKeyMapper as (Any?) -> Any?, items) as (Int) -> Any,
            contentType = IndexedItemLambda(NoOpLambda.NULL_ID, items),
            itemContent = { index -> DrawItemsListContent(items, isEditable, onFooterClick, onSelect, 1).renderItem(this, index) }
        )

        lazyColumn.stickyHeader(content = SectionHeader(itemPadding, isEditable, 1) as @Composable LazyItemScope.() -> Unit)
        if (itemsEnd.isEmpty()) lazyColumn.item(content = unchecked(ComposableCache.item9))
        lazyColumn.items(
            count = itemsEnd.size,
            key = IndexedItemLambda(ItemIdSelector as (Any?) -> Any?, itemsEnd) as (Int) -> Any,
            contentType = IndexedItemLambda(NoOpLambda.NULL_FLOW, itemsEnd),
            itemContent = { index -> DrawItemsListContent(itemsEnd, isEditable, onRefresh, onSelect, 0).renderItem(this, index) }
        )
    }


}

// ComposableCache's entries are ComposableLambdas. A cast to a function type would check their arity,
// and a ComposableLambda counts as a two-argument function, so they are handed on unchecked.
@Suppress("UNCHECKED_CAST")
private fun <T> unchecked(value: Any): T = value as T
