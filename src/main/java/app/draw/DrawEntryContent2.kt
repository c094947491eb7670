/*
 * Builds the question-play screen. DrawEntryScreen loads the question once through
 * LoadDrawItemsJob, collects the view model's flows into state, and lays out the top bar, the
 * notification switch, the deeplink popup and the draw content, with the share dialog and the draw
 * result drawn over them. A few remembered Boolean states link these parts: shareDialog,
 * resultVisible, fastDrawDone, drawRecorded and sharing. DrawEntryContent2 receives most of these
 * states under other parameter names and turns the view model into callbacks for the other
 * DrawEntryScreen overload. The background work for the notification switch, sharing and the share
 * link runs in new IO scopes that are not tied to the composition.
 */
package app.draw

import android.app.Activity
import android.webkit.WebResourceRequest
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.NotificationsOff
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.action.ActionLambda
import app.dispatch.DispatchLambda
import app.dispatch2.MultiCaseLambda
import app.draws.ItemWithDrawStatus
import app.notification.Notification
import app.question3.Question2
import app.sync.QuestionPlayAction
import app.util4.showDeeplinkPopup
import com.valtenix.android.whosnext.R
import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The screen of the question_play route: the question's top bar (DrawEntryContent), the urgent
 * notification's page, the wheel and the draw lists (DrawEntryContent2), the share dialog, the
 * result of a draw with its confetti, and the switch of the question's notifications.
 * navigateToEdit opens the question editor, navigateToQuestionPlay another question (one a
 * notification's page creates).
 */
@Composable
fun DrawEntryScreen(
    navigateBack: () -> Unit,
    navigateToEdit: (Long) -> Unit,
    navigateToQuestionPlay: (Long) -> Unit,
    model: DrawEntryViewModel = hiltViewModel(),
) {
    // The cast requires the composable to run under an Activity context and throws
    // ClassCastException otherwise; the activity is handed on to the share, deeplink and result
    // lambdas.
    val activity = LocalContext.current as Activity
    val clipboard = LocalClipboardManager.current
    // The view model replaces its flows once LoadDrawItemsJob has read the question; this state
    // changes then, so the screen recomposes and collects the new flows.
    val loaded = remember { mutableStateOf<Question2?>(null) }
    // Keyed on model, so the load runs once per view model instance and is cancelled if the screen
    // leaves composition; the callback writes the state from the IO thread.
    LaunchedEffect(model) {
        withContext(Dispatchers.IO) { LoadDrawItemsJob(model) { loaded.value = it }() }
    }
    // Read only to subscribe this scope to the load; the value itself is not used.
    loaded.value
    // The initial values stand until the flows emit; each recomposition collects whatever flow
    // instance the view model holds at that moment.
    val question = model.currentQuestion.collectAsState(initial = null)
    val items = model.draws.collectAsState(initial = emptyList())
    val pending = model.pendingDraws.collectAsState(initial = arrayListOf())
    // No initial value is needed because loading is a StateFlow, as are notifications and
    // questionInfo.
    val copying = model.loading.collectAsState()
    // DrawInterstitialAction reads this state's value; it is kept started while collected here.
    model.questionInfo.collectAsState()
    // Both share actions (owner and not) open the share dialog.
    val shareDialog = remember { mutableStateOf(false) }
    // Set by DrawEntryCoroutine once a wheel draw is recorded, and by DrawStartCoroutine once the
    // fast draw has drawn every item.
    val drawRecorded = remember { mutableStateOf(false) }
    // Shows the single result of a wheel draw, and disables the draw content while true.
    val resultVisible = remember { mutableStateOf(false) }
    // Shows the full list of draw names after a fast draw.
    val fastDrawDone = remember { mutableStateOf(false) }
    // True while a share change runs; it is set on the main thread before drawJoinCoroutine
    // starts.
    val sharing = remember { mutableStateOf(false) }
    // Strings are resolved here because stringResource is composable, and the lambdas that use
    // them run outside composition.
    val shareError = stringResource(R.string.PlayQuestionView_Draw_Share_Error)
    val urgent = model.notifications.collectAsState()
    val playStoreUrl = stringResource(R.string.Common_PlayStore_URL)
    val promoActivation = stringResource(R.string.Purchase_Promo_Activation)
    val buyError = stringResource(R.string.Purchase_Buy_Error)

    Scaffold(
        topBar = {
            @Suppress("UNCHECKED_CAST")
            (DrawEntryContent(false, model, navigateBack, question, navigateToEdit, {}, shareDialog, copying, activity)
                as @Composable () -> Unit)()
        },
        floatingActionButton = {
            val current = question.value
            if (current != null) {
                // The question's own notifications, on or off (as stored when tapped).
                SmallFloatingActionButton(modifier = Modifier.testTag("notifications"), onClick = {
                    val enabled = question.value?.enableNotification == true
                    CoroutineScope(Dispatchers.IO).launch {
                        // enabled is captured at tap time; the work runs in a new IO scope that is
                        // not tied to the composition, so it continues if the screen is left.
                        if (enabled) QuestionLoader(model, activity)() else QuestionRefresher(model)()
                    }
                }) {
                    // The icon follows the collected question, so it switches only after
                    // currentQuestion emits the updated row.
                    Icon(if (current.enableNotification) Icons.Filled.Notifications else Icons.Filled.NotificationsOff, null)
                }
            }
        }
    ) { padding ->
        Column(modifier = Modifier.padding(padding)) {
            // Remembered so the popup receives the same callback instance across recompositions.
            val closePopup = remember(model) { { notification: Notification, button: Boolean -> model.onNotificationClosed(notification, button) } }
            @Suppress("UNCHECKED_CAST")
            val openDeeplink = remember(model, activity) {
                // The strings and the navigation callback are captured at first composition; only
                // model and activity are keys, so later changes to the others are not picked up.
                DrawActionLambda(model, activity, playStoreUrl, navigateToQuestionPlay, promoActivation, buyError, 0)
                    as (Notification, WebResourceRequest) -> Unit
            }
            showDeeplinkPopup(closePopup, openDeeplink, true, urgent.value)
            // The parameter names differ from the states passed: selectedItem is resultVisible,
            // questionState is shareDialog, pendingState is fastDrawDone and dialogState is
            // drawRecorded; enabled is false while a result shows.
            DrawEntryContent2(
                PaddingValues(0.dp), Modifier.weight(1f), !resultVisible.value, resultVisible, question, items, pending,
                model, shareDialog, clipboard, activity, fastDrawDone, question.value?.title ?: "", drawRecorded
            )
        }
    }

    val current = question.value
    // The dialog needs the loaded question for its owner flag, uuid, subscriber count and share
    // id.
    if (shareDialog.value && current != null) {
        // Rebuilt whenever the question emits a new value, so the tracked event uses the current
        // questionId.
        val onChange = remember(model, current) {
            { shared: Boolean ->
                model.trackEvent(
                    if (shared) QuestionPlayAction.question_play_share_enable else QuestionPlayAction.question_play_share_disable,
                    current.questionId
                )
                // Set before the launch so the dialog gets the pending state at once;
                // drawJoinCoroutine receives this same state.
                sharing.value = true
                CoroutineScope(Dispatchers.IO).launch { drawJoinCoroutine(model, shared, sharing, activity, shareError) }
                // Makes the lambda return Unit rather than the launched Job.
                Unit
            }
        }
        // Keyed only on model; the trailing Unit again keeps the return type Unit.
        val shareLink = remember(model) {
            { CoroutineScope(Dispatchers.IO).launch { drawEntryStartCoroutine(model, activity) }; Unit }
        }
        (QuestionButtonCompose(
            { shareDialog.value = false }, if (current.isOwner) 0 else 1, current.uuid, current.nbSubscribers,
            current.shareId != null, sharing, onChange, shareLink
        ) as @Composable () -> Unit)()
    }

    // The result of a wheel draw (its title) or of the fast draw (every title in draw order).
    if (resultVisible.value || fastDrawDone.value) {
        // Runs getDrawNames again each time the draws list changes; the list stays empty until the
        // call returns.
        val names = produceState(emptyList<String>(), items.value) { value = model.getDrawNames() }
        // Picks the first item that has a nonzero drawId and is not disabled. For example, from A
        // (drawId 0), B (drawId 5, disabled) and C (drawId 7) it picks C.
        val latest = items.value.firstOrNull { it.drawId != 0L && !it.disabled }
        // The fast-draw result only closes itself; the wheel result closes through ActionLambda.
        val close = if (fastDrawDone.value) {
            { fastDrawDone.value = false }
        } else {
            // Clears both flags, then decides on the interstitial.
            ActionLambda(resultVisible, drawRecorded, model, activity, 3)
        }
        // A fast draw lists every name without the text; a wheel draw shows one title, or nothing
        // if latest is null.
        DrawResultContent(
            showText = !fastDrawDone.value,
            entries = if (fastDrawDone.value) names.value else listOfNotNull(latest?.title),
            primaryAction = close,
            secondaryAction = DrawEntryActionLauncher(model, clipboard, 1),
            tertiaryAction = DrawEntryShareDispatcher(model, activity, 3),
            showList = fastDrawDone.value
        )
    }
}

/**
 * Reads the states once per composition, builds the callbacks from the view model and passes them
 * to the DrawEntryScreen overload that takes named parameters.
 */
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
    val question = entryState.value
    val itemsList = itemsState.value
    val resultsList = listState.value
    val entry = entryState.value
    // False until the question has loaded.
    val owner = entry?.isOwner ?: false
    // One handler class gives three behaviours, chosen by the last argument: 0, 1 or 2.
    val itemChanged = DrawGestureHandler(viewModel, entryState, 0)
    val removeDraw = DrawGestureHandler(viewModel, entryState, 1)
    val doDraw = DrawGestureHandler(viewModel, entryState, 2)
    val startDraw = ShareActionLambda(viewModel, entryState, questionState, 1)
    // These are the same settings and export actions as the draw result's secondary and tertiary
    // buttons.
    val runInterval = DrawEntryActionLauncher(viewModel, clipboard, 1)
    val shareResult = DrawEntryShareDispatcher(viewModel, activity, 3)
    @Suppress("UNCHECKED_CAST")
    val openEntry = DispatchLambda(27, viewModel) as () -> Unit
    @Suppress("UNCHECKED_CAST")
    val openExternal = MultiCaseLambda(viewModel, activity, pendingState, 9) as () -> Unit
    val showFullScreen = DrawActionLambda(viewModel, entryState, activity, title, dialogState, selectedItem)
    // Remembered per selectedItem state, so the dismiss handler keeps one instance across
    // recompositions.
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
