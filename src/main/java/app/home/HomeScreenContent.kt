package app.home

import actions.ScopedLongStateCallback
import android.app.Activity
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.valtenix.android.whosnext.ui.home.HomeViewModel
import handlers.ScopedModelAction
import kotlinx.coroutines.CoroutineScope
import list.ListCallback
import app.content.ListItem
import options.ListOptions
import shared.ScopedModelCallback
import sharing.MessageAction
import state.StateSetter
import tracking.ModelCallback
import ui.HomeQuestionList

/**
 * Builds the screen body as a lambda that takes the scaffold's inner padding. The holders are read
 * inside it, so each recomposition sees their current values.
 */
fun HomeScreenContent(
  modifier: Modifier,
  sharingState: MutableState<Boolean>,
  uiStateHolder: MutableState<UiStateWrapper>,
  dbQuestionsHolder: MutableState<QuestionListState>,
  dragCashQuestionsHolder: MutableState<QuestionListState>,
  listEntries: MutableState<List<Any>>,
  listOptions: MutableState<ListOptions>,
  toggleState: MutableState<Boolean>,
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
  val questionList = if (uiState === UiState.DRAG) {
    value3
  } else {
    value2
  }
  val listModifier = modifier.padding(innerPadding)
  val entries = listEntries.value
  val options = listOptions.value
  val selectedQuestionId = uiStateHolder.value.selectedQuestionId
  val list = questionList.map { questionWithItems ->
    val a4 = questionWithItems.question
    // Item titles are sorted, then joined with ", ". For example, items "Bob" and "Alice" give
    // "Alice, Bob". The fourth flag is true only when shareId is null. The eighth is true when
    // either uuid or shareId is set.
    ListItem(a4.questionId, a4.title, questionWithItems.items.sortedBy { it.title }.map { it.title }.joinToString(), a4.shareId == null, 0L, a4.isOwner, a4.nbBadge, a4.uuid != null || a4.shareId != null, a4.nbNewSubscribers)
  }
  val currentUiState = uiStateHolder.value.uiState
  val toggle = toggleState.value
  val onSharingChange = remember(sharingState) { StateSetter(sharingState, 5) }
  HomeQuestionList(
    listModifier,
    list,
    selectedQuestionId,
    currentUiState,
    ScopedModelCallback(viewModel, scope, onQuestionAction, 2),
    ScopedLongStateCallback(onItemAction, scope, viewModel, selectedIdState, 8),
    ListCallback(1, viewModel, scope, onItemAction),
    ScopedModelAction(scope, 15, viewModel),
    ModelAction(viewModel, 0),
    onSharingChange,
    ActivityAction(scope, shareMessage, activity, viewModel, 0),
    ListCallback(scope, viewModel, activity, 2),
    options,
    toggle,
    MessageAction(viewModel, activity, shareTitle, onQuestionAction, shareSubject, shareBody, 2),
    entries,
    ModelCallback(10, viewModel),
  )
}
