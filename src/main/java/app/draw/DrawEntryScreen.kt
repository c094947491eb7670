package app.draw

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.draws.ItemWithDrawStatus
import app.question3.Question2
import app.ui.wheel.WheelState
import app.util.CircularLayout
import app.util4.spinWheel
import com.valtenix.android.whosnext.R
import kotlin.random.Random

/**
 * The body of the draw screen: the wheel over the items that may be drawn, with the draw button
 * and the fast draw in its menu, and below it the draw lists. onDrawClick records the item the
 * wheel stopped on (with whether it opens a new batch), onClickItem cancels a draw,
 * changeItemResult and onDrawItemClick disable and enable an item, and onQuestionMark answers a
 * change the user may not make (not the owner). The lists' menu copies (onSettingClick), shares
 * (onExportClick) and resets (onShare) the results; onEditClick is the fast draw; onDismiss hides
 * the last result when the wheel starts.
 */
@Composable
fun DrawEntryScreen(
    paddingValues: Modifier,
    question: Question2?,
    itemsResultList: List<ItemWithDrawStatus>,
    listResults: List<ItemWithDrawStatus>,
    onClickItem: (Long) -> Unit,
    changeItemResult: (Long) -> Unit,
    onDrawItemClick: (Long) -> Unit,
    enable: Boolean,
    isOwner: Boolean,
    onQuestionMark: () -> Unit,
    onSettingClick: () -> Unit,
    onExportClick: () -> Unit,
    onShare: () -> Unit,
    onEditClick: () -> Unit,
    onDrawClick: (Long, Boolean) -> Unit,
    onDismiss: () -> Unit,
) {
    Column(modifier = paddingValues.fillMaxSize()) {
        if (question == null) {
            return@Column
        }
        val (candidates, newBatch) = itemsInWheel(question, itemsResultList, listResults)
        val scope = rememberCoroutineScope()
        val wheelState = remember { WheelState() }
        wheelState.durationMillis = (question.drawsDuration * 1000).toInt()
        val colors = listOf(
            MaterialTheme.colorScheme.primaryContainer,
            MaterialTheme.colorScheme.secondaryContainer,
            MaterialTheme.colorScheme.tertiaryContainer,
        )
        val spin = {
            if (enable && candidates.isNotEmpty()) {
                WheelScrollAction(
                    candidates.size > 1, { onDrawClick(candidates[0].itemId, newBatch) }, onDismiss, scope,
                    wheelState, candidates, wheelState.itemCount != candidates.size,
                    Random.nextInt(candidates.size), candidates, onDrawClick, newBatch
                )()
            }
        }
        Column(
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(Icons.Filled.ArrowDropDown, null, modifier = Modifier.size(32.dp))
            spinWheel(
                modifier = Modifier.rotate(wheelState.rotation),
                focusRect = WHEEL_SIZE.dp,
                count = candidates.size,
                pieColors = colors,
                offsetSpacing = 4f,
                onClick = spin,
            ) {
                @Suppress("UNCHECKED_CAST")
                CircularLayout(
                    Modifier, WHEEL_SIZE, candidates.size, 0f,
                    wheelLabel(candidates) as ComposableLambda,
                    currentComposer, 0, 0
                )
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Button(onClick = spin, enabled = enable && candidates.isNotEmpty()) {
                    Text(stringResource(R.string.PlayQuestionView_FastDraw_Go))
                }
                val expanded = remember { mutableStateOf(false) }
                Box {
                    IconButton(onClick = { expanded.value = true }, enabled = enable) {
                        (ComposableCache.moreHorizIcon as @Composable () -> Unit)()
                    }
                    DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
                        // The "launch all" entry: the fast draw.
                        DropdownMenuContent(onEditClick, expanded, 1)(this)
                    }
                }
            }
        }
        val drawn = itemsResultList.filter { it.drawId != 0L && !it.disabled }
        val notDrawn = listResults.filter { !it.disabled }
        val disabled = itemsResultList.filter { it.disabled }.distinctBy { it.itemId }
        Box(modifier = Modifier.weight(1f)) {
            DrawListColumn(
                question, ArrayList(drawn), ArrayList(notDrawn), ArrayList(disabled),
                onSettingClick, onExportClick, onShare, isOwner, 1, 0,
                onClickItem, changeItemResult, onQuestionMark, onDrawItemClick
            )()
        }
    }
}

private const val WHEEL_SIZE = 240f

/**
 * The title of the wheel's slice index, in the middle of the box CircularLayout gives it. The
 * compiler makes the lambda a ComposableLambda, which CircularLayout calls with its scope and
 * index.
 */
private fun wheelLabel(candidates: List<ItemWithDrawStatus>): @Composable BoxScope.(Int) -> Unit = { index ->
    Text(
        candidates.getOrNull(index)?.title ?: "", maxLines = 1, overflow = TextOverflow.Ellipsis,
        fontSize = 12.sp, modifier = Modifier.align(Alignment.Center)
    )
}
