/*
 * Builds the home screen body as a composable lambda that takes the scaffold's inner padding. It
 * reads the top bar state and both question lists, then picks the list to show. Each
 * QuestionWithItems is mapped to a ListItem, and the items, the selection, the notification
 * options, the toggle and the CMS entries go to AppHelpers.HomeContent. The callbacks handed over
 * either launch view model work on scope and then call onQuestionAction or onItemAction, or are
 * wrapper objects cast to the function types HomeContent expects.
 */
package app.home

import android.app.Activity
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.valtenix.android.whosnext.ui.home.HomeViewModel
import app.action.DispatchLambda
import app.draw.DrawActionLambda
import app.network.SwitchingLambda
import app.notification.Notification
import app.question3.QuestionWithItems
import app.sync.CmsEvent
import app.ui3.ViewLambda
import app.util3.AppHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.content.ListItem

/**
 * The states are read inside the returned lambda, not when the function is called, so their values
 * are read in the composition that runs the lambda.
 */
fun HomeScreenContent(
  modifier: Modifier,
  sharingState: MutableState<Boolean>,
  uiStateHolder: State<TopBarUiState>,
  dbQuestionsHolder: State<QuestionListUiState>,
  dragCashQuestionsHolder: State<QuestionListUiState>,
  listEntries: State<List<CmsEvent>>,
  listOptions: State<Notification?>,
  toggleState: State<Boolean>,
  viewModel: HomeViewModel,
  scope: CoroutineScope,
  onQuestionAction: (Long) -> Unit,
  onItemAction: (Long) -> Unit,
  selectedIdState: MutableLongState,
  shareMessage: String,
  activity: Activity,
  shareTitle: String,
  shareSubject: String,
  shareBody: String,
): @Composable (PaddingValues) -> Unit = { innerPadding ->
  val uiState = uiStateHolder.value.uiState
  val value2 = dbQuestionsHolder.value.questionList
  val value3 = dragCashQuestionsHolder.value.questionList
  // The drag list is shown while reordering, the stored list otherwise.
  val questionList = if (uiState === QuestionListInteraction.DRAG) {
    value3
  } else {
    value2
  }
  val listModifier = modifier.padding(innerPadding)
  val entries = listEntries.value
  val options = listOptions.value
  val selectedQuestionId = uiStateHolder.value.dataSelectedQuestion
  val list = questionList.map { questionWithItems ->
    questionWithItems as QuestionWithItems
    // The cast assumes every element of questionList is a QuestionWithItems; any other element
    // throws ClassCastException.
    val a4 = questionWithItems.question
    // Item titles are sorted, then joined with ", ", so items "b" and "a" give "a, b". The fourth
    // argument is true only when shareId is null. The eighth is true when uuid or shareId is set.
    // The fifth and last arguments are fixed at zero.
    ListItem(a4.questionId, a4.title, questionWithItems.items.sortedBy { it.title }.map { it.title }.joinToString(), a4.shareId == null, 0L, a4.isOwner, a4.nbBadge, a4.uuid != null || a4.shareId != null, a4.nbNewSubscribers, 0)
  }
  val currentUiState = uiStateHolder.value.uiState
  val toggle = toggleState.value
  // The list scroll reports whether the add button shows its label.
  val onSharingChange = remember(sharingState) { { hidden: Boolean -> sharingState.value = hidden } }
  @Suppress("UNCHECKED_CAST")
  AppHelpers.HomeContent(
    listModifier,
    list,
    selectedQuestionId,
    currentUiState,
    { item: ListItem ->
      scope.launch { PlayQuestionNavigation(viewModel, item.id)() }
      // The navigation is launched and not awaited, so onQuestionAction runs right away, possibly
      // before that coroutine finishes.
      onQuestionAction(item.id)
    },
    DispatchLambda(onItemAction as (Any?) -> Any?, scope, viewModel, selectedIdState, 8) as (Long) -> Unit,
    { id: Long ->
      scope.launch { viewModel.onQuestionSelection(id) }
      // As with the question tap, onItemAction runs without waiting for onQuestionSelection to
      // complete.
      onItemAction(id)
    },
    ViewLambda(scope, 15, viewModel) as (Int, Int) -> Unit,
    { viewModel.trackEvent(app.sync.QuestionListAction.question_list_gesture_order, null) },
    onSharingChange,
    HomeActionLambda(scope, shareMessage, activity, viewModel, 0) as (Notification, Boolean) -> Unit,
    { _: Any? -> },
    options,
    toggle,
    DrawActionLambda(viewModel, activity, shareTitle, onQuestionAction, shareSubject, shareBody, 2) as (Notification, android.webkit.WebResourceRequest) -> Unit,
    entries,
    SwitchingLambda(10, viewModel) as (CmsEvent) -> Unit,
  )
}
