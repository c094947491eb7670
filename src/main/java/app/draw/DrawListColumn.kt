/*
 * Hosts the draw list in a LazyColumn with horizontal padding. It holds the question state, the
 * itemsDraw, itemsNotDraw and itemsEnd lists, layout values, and every click, cancel, footer and
 * refresh callback. It passes all of these unchanged to DrawListContent, which builds the column's
 * sections.
 */
package app.draw

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.draws.ItemWithDrawStatus
import app.question3.Question2
import java.util.ArrayList

class DrawListColumn(
    private val state: Question2,
    
    // ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
    // 🎯 Data
    // ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
    private val itemsDraw: ArrayList<ItemWithDrawStatus>,
    private val itemsNotDraw: ArrayList<ItemWithDrawStatus>,
    private val itemsEnd: ArrayList<ItemWithDrawStatus>,
    
    // ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
    // 🎯 UI Callbacks
    // ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
    private val onItemClick: () -> Unit,
    private val onItemDelete: () -> Unit,
    private val onItemCancel: () -> Unit,

    
    private val isEditable: Boolean,
    private val columnCount: Int,
    private val itemsPadding : Int,
    private val onCancel: (Long) -> Unit,
    private val onFooterClick: (Long) -> Unit,
    private val onSelect: () -> Unit,
    private val onRefresh: (Long) -> Unit


) : @Composable () -> Unit {
    @Composable
    override fun invoke() {


        // A new DrawListContent is built from the current fields on each recomposition. The
        // ArrayList fields are handed to it where it takes read-only Lists.
        LazyColumn(
            modifier = Modifier.padding(horizontal = 8.dp),
            content = DrawListContent(
                state, itemsDraw = itemsDraw,itemsNotDraw= itemsNotDraw, itemsEnd = itemsEnd, onItemClick = onItemClick, onItemDelete=onItemDelete, onItemCancel=onItemCancel, isEditable = isEditable, columnCount = columnCount,itemsPadding =  itemsPadding , onCancel=onCancel, onFooterClick=onFooterClick, onSelect = onSelect, onRefresh=onRefresh
            )
        )
    }
}
