package app.draw

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.u2_2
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

) : LazyListScope.() -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        val itemPadding = itemsPadding


        // In fair mode the drawn items get their own header and ranked rows. Otherwise they render
        // as one block under section header 0.
        if (state.fairQuestion) {
            LazyListScope.b(lazyColumn, HeaderContent(itemsDraw, onItemClick, onItemDelete, onItemCancel, isEditable, columnCount, itemPadding));
            // The placeholder sits alongside items(count = 0), which adds no rows.
            if (itemsDraw.isEmpty()) LazyListScope.a(lazyColumn, ComposableCache.emptyFairDrawItems)
            // Passing itemsDraw as both lists makes the rank run from itemsDraw.size down to 1.
            lazyColumn.items(
                count = itemsDraw.size,
                key = IndexedItemLambda(DrawKeyMapper, itemsDraw, 4),
                contentType = IndexedItemLambda(
                    NoOpLambda.NULL_FACTORY,
                    itemsDraw,
                    5
                ),
                itemContent = DrawItemsContent(
                    itemsDraw,
                    itemsDraw,
                    onCancel,
                    itemPadding,
                    isEditable
                )
            )
        } else {
            LazyListScope.b(lazyColumn, SectionHeader(itemPadding, isEditable, 0))
            if (itemsDraw.isEmpty()) LazyListScope.a(lazyColumn, ComposableCache.emptyDrawItems) else (lazyColumn as z.i_2).l(
                null,
                null,
                ModifierContentLambda(
                    5,
                    itemsDraw
                )
            )
        }

        LazyListScope.b(lazyColumn, u2_2(itemPadding, 2, state, isEditable))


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

        if (items.isEmpty()) LazyListScope.a(lazyColumn, ComposableCache.emptyNotDrawItems)
        // Keys must be unique across every section of the LazyColumn, so these key mappers must
        // not produce colliding keys.
        lazyColumn.items(
            count = items.size,
            key = IndexedItemLambda(ItemKeyMapper, items, 6),
            contentType = IndexedItemLambda(
                NoOpLambda.NULL_ID,
                items,
                7
            ),
            itemContent = DrawItemsListContent(
                items = items,
                isEditable = isEditable,
                onEditClick = onFooterClick,
                onSelect = onSelect,
                mode = 1
            )
        )

        LazyListScope.b(lazyColumn, SectionHeader(itemPadding, isEditable, 1))
        if (itemsEnd.isEmpty()) LazyListScope.a(lazyColumn, ComposableCache.emptyEndItems)
        lazyColumn.items(
            count = itemsEnd.size,
            key = IndexedItemLambda(ItemIdSelector, itemsEnd, 2),
            contentType = IndexedItemLambda(
                NoOpLambda.NULL_FLOW,
                itemsEnd,
                3
            ),
            itemContent = DrawItemsListContent(
                items = itemsEnd,
                isEditable = isEditable,
                onEditClick = onRefresh,
                onSelect = onSelect,
                mode = 0
            )
        )
    }


}
