/*
 * Builds the question editor screen in Jetpack Compose, and adds standalone helpers for dialog
 * navigation, JSON and Bundle conversion, text input and a seek table. QuestionEntryScreen owns
 * the view model and the screen-only state. It passes callbacks down through QuestionEntryBody to
 * QuestionDetailsSection, QuestionDetailsForm, EditItemsContent and one ItemEntry per item. The
 * screen creates one FocusRequester and attaches it both to the title field and to the selected
 * item's field. The JSON helpers are recursive: writeValue and the two writers walk values into a
 * JsonWriter, while readJsonObject and readJsonArray call each other to build org.json trees.
 */
package app.question.ui

import android.app.Activity
import android.content.res.Resources
import android.os.Bundle
import android.util.JsonReader
import android.util.JsonToken
import android.util.JsonWriter
import android.view.inputmethod.ExtractedText
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Create
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.DialogNavigator
import androidx.navigation.compose.LocalOwnersProvider
import app.dialog.ChatGptDialog
import app.dialog.ExitConfirmationDialog
import app.content.ListItem
import app.question.QuestionDetails
import app.question.ChatGptDialogAction
import app.question.ItemSelectionHandler
import app.question.QuestionSaveSemanticsLambda
import app.question.QuestionUiState
import app.reorder.ReorderableItemList
import com.valtenix.android.whosnext.R
import com.valtenix.android.whosnext.ui.question.QuestionEntryViewModel
import com.google.accompanist.adaptive.HorizontalTwoPaneStrategy
import com.google.accompanist.adaptive.TwoPane
import com.google.android.gms.internal.ads.r70
import com.google.android.gms.internal.ads.ss
import com.google.android.gms.internal.ads.xs0
import com.google.android.gms.internal.ads.zq0
import java.io.IOException
import java.io.StringWriter
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

var cachedIcon: ImageVector? = null

/**
 * Items section of the question editor: header, ChatGPT button and the reorderable list of items.
 */
@Composable
fun EditItemsContent(
    questionUiState: QuestionUiState,
    onItemGestiureSelect: (Long) -> Unit,
    onItemOrder: (Int, Int) -> Unit,
    onItemGestiureDelete: (Long) -> Unit,
    onItemGestiureUnSelect: (Long) -> Unit,
    onHideFabDetail: (Boolean) -> Unit,
    onItemButtonSelect: (Long) -> Unit,
    onItemTitle: (Long, String, Boolean) -> Unit,
    itemsSuggest: List<String>,
    requestScrollItemToTop: Boolean,
    onFinishRequestScrollItemToTop: () -> Unit,
    onAddItem: () -> Unit,
    onFocus: (Boolean) -> Unit,
    chatGpt: () -> Unit,
    focusRequester: FocusRequester,
) {
    // The header row puts the items title, plus a hint while there are fewer than two items, on
    // the left and a single icon button on the right.
    Row {
        Column(verticalArrangement = Arrangement.Center) {
            Text(stringResource(R.string.EditQuestionDetail_Items))
            // A question needs at least two items
            if (questionUiState.question.items.size < 2) {
                Text(
                    stringResource(R.string.EditQuestionDetail_AddItems_Need2),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        // The button only forwards to chatGpt. In QuestionEntryScreen that lambda is
        // ChatGptDialogAction built with code 0, the view model and the dialog's visibility state.
        Button(onClick = { chatGpt() }, modifier = Modifier.padding(horizontal = 10.dp)) {
            Icon(Icons.Filled.Create, contentDescription = null)
        }
    }
    Spacer(modifier = Modifier.height(10.dp))
    val items = questionUiState.question.items
    // With no items, ReorderableItemList is not composed. Within this file, the onScrolledToTop
    // callback handed to it is the only way requestScrollItemToTop is cleared, so a request made
    // while the list is empty stays set until the list appears.
    if (items.isNotEmpty()) {
        // The ListItem rows are rebuilt on every composition, with an empty string as their third
        // argument.
        val itemDetailsList = items.map { item ->
            ListItem(item.id, item.name.orEmpty(), "", true, item.contactId, true, 0, false, 0, 0)
        }
        // Every row gets the same selectedId, so at most the row whose id matches shows the edit
        // field. The gesture callbacks are adapted here: onItemMove passes the from and to indices
        // through unchanged, and onItemUnselect drops its Boolean and forwards only the id.
        ReorderableItemList(
            items = itemDetailsList,
            itemContent = { itemDetails: ListItem ->
                ItemEntry(
                    selectedId = questionUiState.selectedItemId,
                    itemDetails = itemDetails,
                    onValueChange = onItemTitle,
                    onItemButtonSelect = onItemButtonSelect,
                    itemsSuggest = itemsSuggest,
                    onAddItem = onAddItem,
                    onFocus = onFocus,
                    onRemove = onItemGestiureDelete,
                    focusRequester = focusRequester,
                )
            },
            onItemSelect = onItemGestiureSelect,
            onItemMove = { from: Int, to: Int -> onItemOrder(from, to) },
            onItemDelete = { itemId: Long -> onItemGestiureDelete(itemId) },
            onItemUnselect = { itemId: Long, _: Boolean -> onItemGestiureUnSelect(itemId) },
            requestScrollToTop = requestScrollItemToTop,
            onScrolledToTop = { onFinishRequestScrollItemToTop() },
            onHideFab = onHideFabDetail,
        )
    }
}

/**
 * Puts the raw IEEE 754 bits of first in the upper 32 bits and those of second in the lower 32.
 * For example, 1f (0x3F800000) and 2f (0x40000000) give 0x3F80000040000000.
 */
fun packFloats(first: Float, second: Float): Long {
    val high = first.toBits().toLong()
    // The mask is needed because Int.toLong sign-extends. For -1f the bits 0xBF800000 would become
    // 0xFFFFFFFFBF800000 and overwrite the high half in the or; masked, they stay
    // 0x00000000BF800000. The high half needs no mask because shl 32 pushes the extended bits out.
    val low = second.toBits().toLong() and 0xFFFFFFFFL
    return (high shl 32) or low
}

/**
 * Shows one Dialog for each dialog back stack entry that is visible, and tells the navigator when
 * each entry's transition is complete, either when its Dialog leaves composition or when it was
 * never shown.
 */
@Composable
fun DialogNavigatorHost(dialogNavigator: DialogNavigator) {
    // The holder is handed to each entry's LocalOwnersProvider, so each dialog's saveable state is
    // scoped to its own entry rather than to this host.
    val saveableStateHolder = rememberSaveableStateHolder()
    val dialogBackStack by dialogNavigator.backStack.collectAsState()
    val isInspecting = LocalInspectionMode.current
    // Only entries that are at least started are shown, unless in preview
    val visibleBackStack = remember(dialogBackStack) {
        mutableStateListOf<NavBackStackEntry>().also { list ->
            list.addAll(dialogBackStack.filter { entry ->
                isInspecting || entry.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
            })
        }
    }
    // TrackVisibleEntries receives the visible list as its mutable target. It adds an entry on
    // ON_START and removes it on ON_STOP, and because the list is snapshot state, those changes
    // recompose the forEach below.
    TrackVisibleEntries(visibleBackStack, dialogBackStack)
    val transitionInProgress by dialogNavigator.transitionInProgress.collectAsState()
    // Holds the entries whose Dialog content is composed right now. The DisposableEffect below
    // adds an entry and its onDispose removes it, and the LaunchedEffect reads the list so it does
    // not complete a transition for a dialog that is still on screen.
    val dialogsToDispose = remember { mutableStateListOf<NavBackStackEntry>() }
    visibleBackStack.forEach { backStackEntry ->
        val destination = backStackEntry.destination as DialogNavigator.Destination
        Dialog(
            onDismissRequest = { dialogNavigator.dismiss(backStackEntry) },
            properties = destination.dialogProperties,
        ) {
            // Keyed on the entry, so the effect runs once per dialog shown. When the Dialog leaves
            // composition, onDispose reports the transition as complete before taking the entry
            // out of dialogsToDispose.
            DisposableEffect(backStackEntry) {
                dialogsToDispose.add(backStackEntry)
                onDispose {
                    dialogNavigator.onTransitionComplete(backStackEntry)
                    dialogsToDispose.remove(backStackEntry)
                }
            }
            backStackEntry.LocalOwnersProvider(saveableStateHolder) {
                destination.content(backStackEntry)
            }
        }
    }
    // Covers entries that left the back stack without a composed Dialog, such as ones popped
    // before they ever started. Any entry in transition that is neither on the back stack nor in
    // dialogsToDispose is completed here.
    LaunchedEffect(transitionInProgress, dialogsToDispose) {
        transitionInProgress.forEach { entry ->
            if (!dialogNavigator.backStack.value.contains(entry) && !dialogsToDispose.contains(entry)) {
                dialogNavigator.onTransitionComplete(entry)
            }
        }
    }
}

/**
 * Shows one item row. The leading button selects the item and shows a check icon when it is the
 * selected one. The selected row, if it is not linked to a contact, gets an editable field with
 * suggestions; every other row shows read-only text with a delete button.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalComposeUiApi::class)
@Composable
fun ItemEntry(
    selectedId: Long,
    itemDetails: ListItem,
    modifier: Modifier = Modifier,
    onValueChange: (Long, String, Boolean) -> Unit,
    onItemButtonSelect: (Long) -> Unit,
    itemsSuggest: List<String>,
    onAddItem: () -> Unit,
    onFocus: (Boolean) -> Unit,
    onRemove: (Long) -> Unit,
    focusRequester: FocusRequester,
) {
    // hasFocus is kept per row and updated from onFocusChanged. It gates the suggestion menu so
    // the menu only appears while this row's field has focus.
    var hasFocus by remember { mutableStateOf(false) }
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row {
            IconButton(onClick = { onItemButtonSelect(itemDetails.id) }) {
                Icon(
                    if (selectedId == itemDetails.id) Icons.Filled.Check else Icons.Filled.Edit,
                    contentDescription = null,
                )
            }
            // The selected item is edited in place unless it is linked to a contact
            if (selectedId == itemDetails.id && itemDetails.contactId <= 0L) {
                // Because expanded is remembered inside the selected branch, it is forgotten when
                // the row stops being selected and starts as false the next time.
                var expanded by remember { mutableStateOf(false) }
                val keyboardController = LocalSoftwareKeyboardController.current
                // The new value passed to onExpandedChange is ignored; each call flips expanded
                // instead.
                ExposedDropdownMenuBox(
                    expanded = expanded,
                    onExpandedChange = { expanded = !expanded },
                ) {
                    OutlinedTextField(
                        value = itemDetails.title,
                        onValueChange = { onValueChange(itemDetails.id, it, false) },
                        modifier = Modifier
                            .menuAnchor()
                            .focusRequester(focusRequester)
                            .onFocusChanged {
                                hasFocus = it.isFocused
                                // QuestionEntryScreen maps onFocus to showFab = !focused, so the
                                // floating button hides while an item is being typed.
                                onFocus(it.isFocused)
                            },
                        singleLine = true,
                        keyboardActions = KeyboardActions(onDone = {
                            keyboardController?.hide()
                            onAddItem()
                        }),
                        trailingIcon = {
                            IconButton(onClick = { onRemove(itemDetails.id) }) {
                                Icon(Icons.Filled.Delete, contentDescription = null)
                            }
                        },
                    )
                    // Both conditions must hold before the menu is composed at all, so toggling
                    // expanded shows nothing while the field lacks focus or there are no
                    // suggestions.
                    if (hasFocus && itemsSuggest.isNotEmpty()) {
                        ExposedDropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                            itemsSuggest.forEach { suggestion ->
                                DropdownMenuItem(
                                    text = { Text(suggestion) },
                                    onClick = {
                                        onValueChange(itemDetails.id, suggestion, true)
                                        expanded = false
                                    },
                                )
                            }
                        }
                    }
                }
                // Focus is requested when the edit field first enters composition, so a newly
                // selected item is ready for typing. The field is attached only once the list has
                // been laid out, so the request waits for the next frame.
                LaunchedEffect(Unit) {
                    withFrameNanos { }
                    focusRequester.requestFocus()
                }
            } else {
                // This branch serves unselected rows and also selected rows with contactId above
                // zero, so an item linked to a contact cannot be renamed here.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                ) {
                    // The label and the title are joined into one content description, so a screen
                    // reader reads the label followed by the item name for the text.
                    val itemNameLabel = stringResource(R.string.EditQuestionDetail_Item_Name)
                    Text(
                        itemDetails.title,
                        modifier = Modifier
                            .weight(1f)
                            .semantics { contentDescription = "$itemNameLabel ${itemDetails.title}" },
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    IconButton(onClick = { onRemove(itemDetails.id) }) {
                        Icon(Icons.Filled.Delete, contentDescription = null)
                    }
                }
            }
        }
    }
}

/**
 * Adds a lifecycle observer to each back stack entry and keeps transitionsInProgress in step with
 * it: an entry is added once on ON_START and removed on ON_STOP. The DisposableEffect is keyed on
 * the entry's lifecycle, so an entry that leaves backStack has its observer removed.
 */
@Composable
fun TrackVisibleEntries(
    transitionsInProgress: MutableList<NavBackStackEntry>,
    backStack: Collection<NavBackStackEntry>,
) {
    val isInspecting = LocalInspectionMode.current
    backStack.forEach { entry ->
        DisposableEffect(entry.lifecycle) {
            val observer = LifecycleEventObserver { _, event ->
                if (isInspecting && !transitionsInProgress.contains(entry)) {
                    transitionsInProgress.add(entry)
                }
                if (event == Lifecycle.Event.ON_START && !transitionsInProgress.contains(entry)) {
                    transitionsInProgress.add(entry)
                }
                if (event == Lifecycle.Event.ON_STOP) {
                    transitionsInProgress.remove(entry)
                }
            }
            // When an observer is added, the lifecycle registry replays the events up to the
            // current state. An entry that is already started therefore gets ON_START during this
            // call and is added right away.
            entry.lifecycle.addObserver(observer)
            onDispose {
                entry.lifecycle.removeObserver(observer)
            }
        }
    }
}

/**
 * Question editor body: the question details and its items, side by side or stacked.
 */
@Composable
fun QuestionEntryBody(
    modifier: Modifier = Modifier,
    questionUiState: QuestionUiState,
    onQuestionTitle: (String) -> Unit,
    onQuestionDuration: (Float) -> Unit,
    onQuestionFair: (Boolean) -> Unit,
    onItemTitle: (Long, String, Boolean) -> Unit,
    onItemGestiureDelete: (Long) -> Unit,
    onItemGestiureSelect: (Long) -> Unit,
    onItemButtonSelect: (Long) -> Unit,
    onItemOrder: (Int, Int) -> Unit,
    onItemGestiureUnSelect: (Long) -> Unit,
    onHideFabDetail: (Boolean) -> Unit,
    useTwoPane: Boolean = false,
    itemsSuggest: List<String> = emptyList(),
    requestScrollItemToTop: Boolean,
    onFinishRequestScrollItemToTop: () -> Unit,
    onAddItem: () -> Unit,
    onFocus: (Boolean) -> Unit,
    focusRequester: FocusRequester,
    chatGpt: () -> Unit,
) {
    // The two-pane layout splits details and items evenly. With an empty displayFeatures list the
    // split does not depend on folds or hinges. Only the stacked column adds 16 dp of padding.
    if (useTwoPane) {
        TwoPane(
            first = {
                QuestionDetailsSection(
                    questionUiState,
                    onQuestionTitle,
                    onQuestionDuration,
                    onQuestionFair,
                    onAddItem,
                    focusRequester,
                )
            },
            second = {
                EditItemsContent(
                    questionUiState,
                    onItemGestiureSelect,
                    onItemOrder,
                    onItemGestiureDelete,
                    onItemGestiureUnSelect,
                    onHideFabDetail,
                    onItemButtonSelect,
                    onItemTitle,
                    itemsSuggest,
                    requestScrollItemToTop,
                    onFinishRequestScrollItemToTop,
                    onAddItem,
                    onFocus,
                    chatGpt,
                    focusRequester,
                )
            },
            strategy = HorizontalTwoPaneStrategy(splitFraction = 0.5f),
            displayFeatures = emptyList(),
            modifier = modifier.fillMaxWidth(),
        )
    } else {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 16.dp),
        ) {
            QuestionDetailsSection(
                questionUiState,
                onQuestionTitle,
                onQuestionDuration,
                onQuestionFair,
                onAddItem,
                focusRequester,
            )
            EditItemsContent(
                questionUiState,
                onItemGestiureSelect,
                onItemOrder,
                onItemGestiureDelete,
                onItemGestiureUnSelect,
                onHideFabDetail,
                onItemButtonSelect,
                onItemTitle,
                itemsSuggest,
                requestScrollItemToTop,
                onFinishRequestScrollItemToTop,
                onAddItem,
                onFocus,
                chatGpt,
                focusRequester,
            )
        }
    }
}

/**
 * Hosts the editor. It prepares the view model during composition, keeps screen-only state such as
 * focus, FAB visibility, scroll requests and dialog flags, and maps every body callback onto a
 * view model call or a state change.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun QuestionEntryScreen(
    onNavigateSave: (Long) -> Unit,
    onNavigateBack: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: QuestionEntryViewModel = hiltViewModel(),
    questionId: Long? = null,
    useTwoPane: Boolean = false,
) {
    val focusRequester = remember { FocusRequester() }
    var initialized by remember { mutableStateOf(false) }
    var focusTitle by remember { mutableStateOf(false) }
    // Load the entry once, and again whenever another question id is passed in
    if (!initialized || (questionId != null && questionId != viewModel.selectedId)) {
        // This block runs during composition itself, not in an effect. For example, a null id with
        // selectedId 0 resets the state and focuses the title; an id of 5 sets selectedId to 5 and
        // starts loadQuestion without focusing the title; an id of 0 resets the state and focuses
        // the title.
        if (questionId != null) {
            viewModel.selectedId = questionId
        }
        if (viewModel.selectedId > 0L) {
            // The load is launched in viewModelScope rather than the composition scope, so it is
            // not cancelled if this screen leaves composition mid-load.
            viewModel.viewModelScope.launch {
                viewModel.loadQuestion()
            }
        } else {
            viewModel.mutableUiState.value = QuestionUiState()
        }
        initialized = true
        if (questionId != null) {
            if (questionId <= 0L) {
                focusTitle = true
            }
        } else {
            if (viewModel.selectedId <= 0L) {
                focusTitle = true
            }
        }
    }
    // After the request, focusTitle goes back to false, which drops the effect on the next
    // recomposition; setting the flag again would launch a fresh effect.
    if (focusTitle) {
        // The Scaffold lays its body out after this composition, so the title field is
        // attached from the next frame on.
        LaunchedEffect(Unit) {
            withFrameNanos { }
            focusRequester.requestFocus()
            focusTitle = false
        }
    }
    // Set by both the FAB and onAddItem, and cleared only when the items list reports that it
    // scrolled to the top.
    var requestScrollToTop by remember { mutableStateOf(false) }
    var detailsVisible by remember { mutableStateOf(true) }
    var itemsVisible by remember { mutableStateOf(true) }
    var showFab by remember { mutableStateOf(true) }
    val itemsSuggest by viewModel.itemsSuggest.collectAsState()
    // The screen requires its context to be an Activity, because the contact request and the toast
    // both take it; any other context makes this cast throw.
    val activity = LocalContext.current as Activity
    val coroutineScope = rememberCoroutineScope()
    // Only the gesture select path sets this flag and only the gesture unselect clears it; the
    // button select path leaves it unchanged. While it is true the FAB is hidden.
    var hasSelectedItem by remember { mutableStateOf(false) }
    var showExitDialog by remember { mutableStateOf(false) }
    var showValidationError by remember { mutableStateOf(false) }
    // Kept as a MutableState object rather than a delegated var, so the same state can be handed
    // to ChatGptDialogAction and changed through it.
    val chatGptVisible = remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current
    // Read here because stringResource is composable and cannot be called inside the onClick
    // lambda that shows the toast.
    val validationError = stringResource(R.string.EditQuestionDetail_Wizard_Validation_Error)
    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = {
                        if (viewModel.changed) showExitDialog = true else onNavigateBack()
                    }) {
                        Icon(Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
                actions = {
                    IconButton(modifier = Modifier.semantics(properties = QuestionSaveSemanticsLambda()), onClick = {
                        focusManager.clearFocus()
                        if (viewModel.isEntryValid()) {
                            // Navigation waits until the question is saved and uses the id the view
                            // model holds at that point.
                            coroutineScope.launch {
                                viewModel.loadSelectedId(onNavigateSave)
                            }
                        } else {
                            showValidationError = true
                            Toast.makeText(activity, validationError, Toast.LENGTH_SHORT).show()
                            focusRequester.requestFocus()
                        }
                    }) {
                        Icon(Icons.Filled.Done, contentDescription = null)
                    }
                },
            )
        },
        floatingActionButton = {
            if (showFab && !hasSelectedItem) {
                // The FAB runs the contact request with true inside a coroutine, whereas onAddItem
                // below calls it directly with false. Both paths ask the items list to scroll to
                // the top.
                FloatingActionButton(onClick = {
                    focusManager.clearFocus()
                    coroutineScope.launch {
                        viewModel.requestContacts(activity, true)
                    }
                    requestScrollToTop = true
                }) {
                    Icon(Icons.Filled.Add, contentDescription = null)
                }
            }
        },
    ) { innerPadding ->
        QuestionEntryBody(
            modifier = modifier.padding(innerPadding),
            questionUiState = viewModel.uiState.value,
            onQuestionTitle = { viewModel.updateTitle(it) },
            onQuestionDuration = { viewModel.updateDuration(it) },
            onQuestionFair = { viewModel.updateFair(it) },
            onItemTitle = { id, name, fromSuggestion -> viewModel.updateItemTitle(id, name, fromSuggestion) },
            onItemGestiureDelete = { ItemSelectionHandler(viewModel, coroutineScope, 0)(it) },
            onItemGestiureSelect = {
                hasSelectedItem = true
                ItemSelectionHandler(viewModel, coroutineScope, 1)(it)
            },
            onItemButtonSelect = { ItemSelectionHandler(viewModel, coroutineScope, 2)(it) },
            onItemOrder = { from, to -> viewModel.moveItem(from, to) },
            onItemGestiureUnSelect = { hasSelectedItem = false },
            onHideFabDetail = { showFab = !it },
            useTwoPane = useTwoPane,
            itemsSuggest = itemsSuggest,
            requestScrollItemToTop = requestScrollToTop,
            onFinishRequestScrollItemToTop = { requestScrollToTop = false },
            onAddItem = {
                viewModel.requestContacts(activity, false)
                requestScrollToTop = true
            },
            onFocus = { showFab = !it },
            focusRequester = focusRequester,
            chatGpt = ChatGptDialogAction(0, viewModel, chatGptVisible),
        )
    }
    val questionTitle = viewModel.uiState.value.question.title
    // The dialog gets its visibility, the question title, a request callback that forwards the
    // prompt and count to the view model, an apply callback that applies the answers and closes
    // the dialog, and a cancel callback.
    ChatGptDialog(
        chatGptVisible.value,
        questionTitle,
        { prompt, count, onAnswers -> viewModel.requestSuggestions(prompt, count, onAnswers) },
        { answers, _ ->
            viewModel.applySuggestions(answers)
            chatGptVisible.value = false
        },
        // Closing after the answers were applied logs no cancel.
        { if (chatGptVisible.value) ChatGptDialogAction(1, viewModel, chatGptVisible)() },
    )
    // The dialog flag is always cleared first; navigation back happens only when the user
    // confirms.
    ExitConfirmationDialog(showExitDialog) { confirmed ->
        showExitDialog = false
        if (confirmed) {
            onNavigateBack()
        }
    }
}

/**
 * Shows the title field and the duration slider. All three keyboard actions go to onKeyboardNext,
 * which QuestionDetailsSection wires to onAddItem, so finishing the title from the keyboard adds
 * an item whatever action the IME sends.
 */
@Composable
fun QuestionDetailsForm(
    questionDetails: QuestionDetails,
    modifier: Modifier = Modifier,
    onTitleChange: (String) -> Unit = {},
    onDurationChange: (Float) -> Unit = {},
    enabled: Boolean = true,
    onKeyboardNext: () -> Unit = {},
    focusQuestionTitleRequester: FocusRequester,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        OutlinedTextField(
            value = questionDetails.title,
            onValueChange = { onTitleChange(it) },
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusQuestionTitleRequester),
            enabled = enabled,
            label = { Icon(Icons.Filled.Edit, contentDescription = null) },
            keyboardOptions = KeyboardOptions.Default,
            keyboardActions = KeyboardActions(
                onDone = { onKeyboardNext() },
                onGo = { onKeyboardNext() },
                onNext = { onKeyboardNext() },
            ),
            singleLine = true,
        )
        Row {
            // The label shows the duration truncated toward zero, so 12.7 reads as 12. The slider
            // has no steps, so fractional values between 0 and 30 reach onDurationChange.
            Text(
                stringResource(R.string.EditQuestionDetail_Duration, questionDetails.duration.toInt()),
                modifier = Modifier.weight(1f),
            )
            Slider(
                value = questionDetails.duration,
                onValueChange = { onDurationChange(it) },
                modifier = Modifier.weight(1f),
                valueRange = 0f..30f,
            )
        }
    }
}

/**
 * Combines the details form with the fair toggle. The Switch shows question.isFair and sends each
 * new value to onQuestionFair.
 */
@Composable
fun QuestionDetailsSection(
    questionUiState: QuestionUiState,
    onQuestionTitle: (String) -> Unit,
    onQuestionDuration: (Float) -> Unit,
    onQuestionFair: (Boolean) -> Unit,
    onAddItem: () -> Unit,
    focusRequester: FocusRequester,
) {
    QuestionDetailsForm(
        questionDetails = questionUiState.question,
        onTitleChange = onQuestionTitle,
        onDurationChange = onQuestionDuration,
        onKeyboardNext = onAddItem,
        focusQuestionTitleRequester = focusRequester,
    )
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The two strings are joined with no space before the bracket, so a title A and subtitle B
        // read as "A(B)".
        Text(
            stringResource(R.string.EditQuestionDetail_FairToggle) + "(" +
                    stringResource(R.string.EditQuestionDetail_FairToggle_subtitle) + ")",
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodySmall,
        )
        Spacer(modifier = Modifier.width(10.dp))
        Switch(
            checked = questionUiState.question.isFair,
            onCheckedChange = { onQuestionFair(it) },
        )
    }
}

/**
 * Looks up the MonotonicFrameClock element by its key in this context. If none is present, error
 * throws IllegalStateException with the message below instead of returning null.
 */
fun CoroutineContext.requireMonotonicFrameClock(): MonotonicFrameClock {
    return this[MonotonicFrameClock]
        ?: error("A MonotonicFrameClock is not available in this CoroutineContext. Callers should supply an appropriate MonotonicFrameClock using withContext.")
}

/**
 * Character.getType returns an Int while the category constants are Byte, hence the toInt calls.
 * Seven punctuation categories count: '_', '-', '(', ')', quotes and '!' give true, while '+' (a
 * math symbol) and '$' (a currency symbol) give false.
 */
fun isPunctuation(codePoint: Int): Boolean {
    val type = Character.getType(codePoint)
    return type == Character.CONNECTOR_PUNCTUATION.toInt() || type == Character.DASH_PUNCTUATION.toInt() || type == Character.START_PUNCTUATION.toInt() || type == Character.END_PUNCTUATION.toInt() || type == Character.INITIAL_QUOTE_PUNCTUATION.toInt() || type == Character.FINAL_QUOTE_PUNCTUATION.toInt() || type == Character.OTHER_PUNCTUATION.toInt()
}

@Composable
@ReadOnlyComposable
fun currentResources(): Resources {
    // Reading LocalConfiguration subscribes the caller to configuration changes, so it recomposes
    // and fetches the resources again even though the value itself is not used.
    LocalConfiguration.current
    return LocalContext.current.resources
}

/**
 * Always reports the full text: partialStartOffset -1 marks a full report rather than a partial
 * change. Using selection.min and max keeps the start at or below the end, so a reversed selection
 * from 5 to 2 is reported as 2 to 5.
 */
fun TextFieldValue.toExtractedText(): ExtractedText {
    val extractedText = ExtractedText()
    val text = annotatedString.text
    extractedText.text = text
    extractedText.startOffset = 0
    extractedText.partialEndOffset = text.length
    extractedText.partialStartOffset = -1
    extractedText.selectionStart = selection.min
    extractedText.selectionEnd = selection.max
    extractedText.flags = if (!annotatedString.text.contains('\n')) ExtractedText.FLAG_SINGLE_LINE else 0
    return extractedText
}

/**
 * Null input returns null without writing anything. On IOException, which the JSON writers also
 * use to wrap JSONException, ss.e is called and null is returned.
 */
fun toJsonString(value: zq0?): String? {
    if (value == null) {
        return null
    }

    val stringWriter = StringWriter()
    return try {
        val jsonWriter = JsonWriter(stringWriter)
        writeValue(jsonWriter, value)
        jsonWriter.close()
        stringWriter.toString()
    } catch (e: IOException) {
        ss.e("Error when writing JSON.", e)
        null
    }
}

/**
 * The reader must be positioned at an array start. Android's JsonReader.nextString returns numbers
 * in their string form, but any null, object or nested array element throws.
 */
fun readStringArray(reader: JsonReader): ArrayList<String> {
    val list = ArrayList<String>()
    reader.beginArray()
    while (reader.hasNext()) {
        list.add(reader.nextString())
    }
    reader.endArray()
    return list
}

/**
 * Keys are written in the order jsonObject.keys() yields them. Since writer.name returns the same
 * writer, nested objects and arrays are written straight after their field name. Any other value
 * type, including the JSONObject.NULL marker, raises a JSONException.
 */
fun writeJsonObject(writer: JsonWriter, jsonObject: JSONObject) {
    try {
        writer.beginObject()
        val fieldIterator = jsonObject.keys()
        while (fieldIterator.hasNext()) {
            val field = fieldIterator.next()
            when (val value = jsonObject.get(field)) {
                is String -> {
                    writer.name(field).value(value)
                }

                is Number -> {
                    writer.name(field).value(value)
                }

                is Boolean -> {
                    writer.name(field).value(value)
                }

                is JSONObject -> {
                    writeJsonObject(writer.name(field), value)
                }

                is JSONArray -> {
                    writeJsonArray(writer.name(field), value)
                }

                else -> {
                    throw JSONException("unable to write field: $value")
                }
            }
        }
        writer.endObject()
    } catch (e: JSONException) {
        // Wrapping gives callers such as toJsonString a single IOException type to catch. An
        // IOException from a nested call is not a JSONException, so it passes through unwrapped.
        throw IOException(e)
    }
}

/**
 * Mirrors writeJsonObject for arrays: elements are written in index order, and nested values
 * recurse back into the two writers.
 */
fun writeJsonArray(writer: JsonWriter, jsonArray: JSONArray) {
    try {
        writer.beginArray()
        for (i in 0 until jsonArray.length()) {
            when (val value = jsonArray.get(i)) {
                is String -> {
                    writer.value(value)
                }

                is Number -> {
                    writer.value(value)
                }

                is Boolean -> {
                    writer.value(value)
                }

                is JSONObject -> {
                    writeJsonObject(writer, value)
                }

                is JSONArray -> {
                    writeJsonArray(writer, value)
                }

                else -> {
                    throw JSONException("unable to write field: $value")
                }
            }
        }
        writer.endArray()
    } catch (e: JSONException) {
        throw IOException(e)
    }
}

/**
 * When cacheArray is given, it is appended to and returned, so its existing contents stay. For
 * example, ["a"] with ["b","c"] becomes ["a","b","c"] in the same instance. A null jsonArray
 * returns the list unchanged.
 */
fun readStringList(jsonArray: JSONArray?, cacheArray: ArrayList<String>?): List<String> {
    val list = cacheArray ?: ArrayList()
    if (jsonArray != null) {
        for (i in 0 until jsonArray.length()) {
            list.add(jsonArray.getString(i))
        }
    }
    return list
}

/**
 * Every number is read with nextDouble, so a JSON value of 3 is stored as the Double 3.0. A JSON
 * null token reaches the else branch and throws. A repeated key is put again, so the last value
 * wins.
 */
fun readJsonObject(reader: JsonReader): JSONObject {
    val attributes = JSONObject()
    reader.beginObject()
    while (reader.hasNext()) {
        val key = reader.nextName()
        when (reader.peek()) {
            JsonToken.BEGIN_ARRAY -> {
                attributes.put(key, readJsonArray(reader))
            }

            JsonToken.BEGIN_OBJECT -> {
                attributes.put(key, readJsonObject(reader))
            }

            JsonToken.BOOLEAN -> {
                attributes.put(key, reader.nextBoolean())
            }

            JsonToken.NUMBER -> {
                attributes.put(key, reader.nextDouble())
            }

            JsonToken.STRING -> {
                attributes.put(key, reader.nextString())
            }

            else -> {
                throw IllegalStateException("unexpected json token: ${reader.peek()}")
            }
        }
    }
    reader.endObject()
    return attributes
}

/**
 * Same dispatch as readJsonObject, and the two call each other for nesting. Numbers become doubles
 * here too, and a null element throws IllegalStateException.
 */
fun readJsonArray(reader: JsonReader): JSONArray {
    val array = JSONArray()
    reader.beginArray()
    while (reader.hasNext()) {
        when (reader.peek()) {
            JsonToken.BEGIN_ARRAY -> {
                array.put(readJsonArray(reader))
            }

            JsonToken.BEGIN_OBJECT -> {
                array.put(readJsonObject(reader))
            }

            JsonToken.BOOLEAN -> {
                array.put(reader.nextBoolean())
            }

            JsonToken.NUMBER -> {
                array.put(reader.nextDouble())
            }

            JsonToken.STRING -> {
                array.put(reader.nextString())
            }

            else -> {
                throw IllegalStateException("unexpected json token: ${reader.peek()}")
            }
        }
    }
    reader.endArray()
    return array
}

/**
 * Values are dispatched by runtime type and nested maps and lists recurse. Map entries whose key
 * is not a String are skipped, so {1:"a","b":2} is written as {"b":2}. Any type not listed is
 * written as JSON null.
 */
fun writeValue(writer: JsonWriter, value: Any?) {
    when (value) {
        null -> {
            writer.nullValue()
        }

        is Number -> {
            writer.value(value)
        }

        is Boolean -> {
            writer.value(value)
        }

        is String -> {
            writer.value(value)
        }

        is zq0 -> {
            // For a zq0 value, only its d field is written, through writeJsonObject.
            writeJsonObject(writer, value.d)
        }

        is Map<*, *> -> {
            writer.beginObject()
            for ((key, childValue) in value) {
                if (key !is String) {
                    continue
                }
                writeValue(writer.name(key), childValue)
            }
            writer.endObject()
        }

        is List<*> -> {
            writer.beginArray()
            for (childValue in value) {
                writeValue(writer, childValue)
            }
            writer.endArray()
        }

        else -> {
            writer.nullValue()
        }
    }
}

/**
 * Walks every path segment except the last and returns the object meant to hold that last key. For
 * example, ["a","b","c"] returns parent.a.b. A missing or non-object step returns null, and a path
 * of zero or one segment returns parent unchanged.
 */
fun getNestedObject(parent: JSONObject?, path: Array<String>): JSONObject? {
    var _parent = parent
    var i = 0
    while (i < path.size - 1) {
        _parent = _parent?.optJSONObject(path[i]) ?: return null
        i++
    }
    return _parent
}

/**
 * getJSONObject throws when the name is missing or holds a non-object. In either case a new empty
 * object is stored under the name, replacing any previous value, and then returned.
 */
fun getOrCreateObject(parent: JSONObject, name: String): JSONObject {
    return try {
        parent.getJSONObject(name)
    } catch (ignored: JSONException) {
        JSONObject().also { parent.put(name, it) }
    }
}

/**
 * Each key maps to the Bundle type that matches its value. Only Boolean, Double, Int, Long,
 * String, nested objects and arrays are handled, so a Float or other Number type falls to the
 * unsupported branch. Objects built by readJsonObject hold Double, so their numbers become
 * putDouble.
 */
fun toBundle(obj: JSONObject?): Bundle? {
    if (obj == null) {
        return null
    }
    val keys = obj.keys()
    val bundle = Bundle()
    while (keys.hasNext()) {
        val key = keys.next()
        val value = obj.opt(key)
        if (value == null) {
            // Do not add null values to the bundle.
        } else if (value is Boolean) {
            bundle.putBoolean(key, value)
        } else if (value is Double) {
            bundle.putDouble(key, value)
        } else if (value is Int) {
            bundle.putInt(key, value)
        } else if (value is Long) {
            bundle.putLong(key, value)
        } else if (value is String) {
            bundle.putString(key, value)
        } else if (value is JSONObject) {
            bundle.putBundle(key, toBundle(value))
        } else if (value is JSONArray) {
            val jsonArray = value
            val len = jsonArray.length()
            // An empty array is skipped and nothing is stored, since there is no element to choose
            // a Bundle array type from.
            if (len == 0) {
                continue
            }
            // The type of the whole array is chosen from its first non-null element. For example,
            // [null, 2, "x"] picks Number, so optDouble turns the null and "x" into NaN and 2 into
            // 2.0.
            var first: Any? = null
            for (i in 0 until len) {
                if (!jsonArray.isNull(i)) {
                    first = jsonArray.opt(i)
                    break
                }
            }
            if (first == null) {
                ss.g("Expected JSONArray with at least 1 non-null element for key:$key")
                continue
            }
            if (first is JSONObject) {
                // Null slots stay null in the Bundle array. A slot holding something other than an
                // object also ends up null, because optJSONObject returns null and toBundle(null)
                // returns null.
                val bundles = arrayOfNulls<Bundle>(len)
                for (i in 0 until len) {
                    bundles[i] = if (!jsonArray.isNull(i)) {
                        toBundle(jsonArray.optJSONObject(i))
                    } else {
                        null
                    }
                }
                bundle.putParcelableArray(key, bundles)
            } else if (first is Number) {
                val doubleArray = DoubleArray(jsonArray.length())
                for (i in doubleArray.indices) {
                    doubleArray[i] = jsonArray.optDouble(i)
                }
                bundle.putDoubleArray(key, doubleArray)
            } else if (first is CharSequence) {
                // Null slots stay null, and optString coerces other values, so 5 is stored as "5".
                val strings = arrayOfNulls<String>(len)
                for (i in 0 until len) {
                    strings[i] = if (jsonArray.isNull(i)) {
                        null
                    } else {
                        jsonArray.optString(i)
                    }
                }
                bundle.putStringArray(key, strings)
            } else if (first is Boolean) {
                // optBoolean defaults to false, so null and non-boolean slots become false, while
                // the strings "true" and "false" are coerced.
                val boolArray = BooleanArray(len)
                for (i in 0 until len) {
                    boolArray[i] = jsonArray.optBoolean(i)
                }
                bundle.putBooleanArray(key, boolArray)
            } else {
                ss.g(
                    String.format(
                        "JSONArray with unsupported type %s for key:%s",
                        first.javaClass.canonicalName,
                        key
                    )
                )
            }
        } else {
            ss.g("Unsupported type for key:$key")
        }
    }
    return bundle
}

/**
 * Reads a seek table block: 18 bytes per seek point, a sample number of -1 marks a placeholder
 * that ends the table.
 */
fun readSeekTable(scratch: xs0): r70 {
    scratch.f(1)
    val length = scratch.q()
    val position = scratch.b.toLong()
    // Any remainder is dropped by integer division: a length of 40 gives two seek points and two
    // bytes left over.
    val seekPointCount = length / 18
    var sampleNumbers = LongArray(seekPointCount)
    var offsets = LongArray(seekPointCount)

    for (index in 0 until seekPointCount) {
        val sampleNumber = scratch.v()
        // The arrays are cut to index, so they hold only the points read before the placeholder.
        // If the third point is the placeholder, both arrays end with two entries.
        if (sampleNumber == -1L) {
            sampleNumbers = sampleNumbers.copyOf(index)
            offsets = offsets.copyOf(index)
            break
        }
        sampleNumbers[index] = sampleNumber
        offsets[index] = scratch.v()
        scratch.f(2)
    }

    // The argument is the gap between position + length and the current scratch.b. For example,
    // with b at 4 and a length of 36 at the start and b at 22 after the loop, f receives 18.
    scratch.f((position + length - scratch.b).toInt())

    return r70(sampleNumbers, 2, offsets)
}
