package app.draw

import android.app.Activity
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import app.dispatch.DispatchLambda
import app.dispatch2.MultiCaseLambda
import app.draws.ItemWithDrawStatus
import app.question3.Question2
import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel

@Composable
fun DrawEntryContent2(
    innerPadding: PaddingValues,
    modifier: Modifier,
    enabled: Boolean,
    selectedItem: MutableState<Boolean>,
    entryState: State<Question2?>,
    itemsState: State<List<ItemWithDrawStatus>>,
    listState: State<List<ItemWithDrawStatus>>,
    viewModel: DrawEntryViewModel,
    questionState: MutableState<Boolean>,
    clipboard: ClipboardManager,
    activity: Activity,
    pendingState: MutableState<Boolean>,
    title: String,
    dialogState: MutableState<Boolean>
) {
    val padded = modifier.padding(innerPadding)
    // question and entry both read entryState, so they always hold the same value.
    val question = entryState.value
    val itemsList = itemsState.value
    val resultsList = listState.value
    val entry = entryState.value
    // Falls back to non-owner while no entry is loaded.
    val owner = entry?.isOwner ?: false
    // One handler class serves three callbacks; the last argument picks the action: 0 item click,
    // 1 result change, 2 draw click.
    val itemChanged = DrawGestureHandler(viewModel, entryState, 0)
    val removeDraw = DrawGestureHandler(viewModel, entryState, 1)
    val doDraw = DrawGestureHandler(viewModel, entryState, 2)
    val startDraw = ShareActionLambda(viewModel, entryState, questionState, 1)
    val runInterval = DrawEntryActionLauncher(viewModel, clipboard, 1)
    val shareResult = DrawEntryShareDispatcher(viewModel, activity, 3)
    @Suppress("UNCHECKED_CAST")
    val openEntry = DispatchLambda(27, viewModel) as () -> Unit
    @Suppress("UNCHECKED_CAST")
    val openExternal = MultiCaseLambda(viewModel, activity, pendingState, 9) as () -> Unit
    val showFullScreen = DrawActionLambda(viewModel, entryState, activity, title, dialogState, selectedItem)
    // Keyed on selectedItem, so recompositions reuse one dismiss handler until a different state
    // object is passed in.
    val closeDialog = androidx.compose.runtime.remember(selectedItem) {
        app.draw.DismissHandler(selectedItem, 1)
    }
    DrawEntryScreen(
        paddingValues = padded,
        question = question,
        itemsResultList = itemsList,
        listResults = resultsList,
        onClickItem = itemChanged,
        changeItemResult = removeDraw,
        onDrawItemClick = doDraw,
        enable = enabled,
        isOwner = owner,
        onQuestionMark = startDraw,
        onSettingClick = runInterval,
        onExportClick = shareResult,
        onShare = openEntry,
        onEditClick = openExternal,
        onDrawClick = showFullScreen,
        onDismiss = closeDialog
    )
}
