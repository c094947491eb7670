/*
 * Builds the question entry screen's top bar from the view model and an editing flag. The title
 * comes from the view model, and back always goes through navigateBack with the dismiss callback
 * and dialog state. The menu and done actions are mutually exclusive: isEditing decides which one
 * gets a handler and which gets null.
 */
package app.question

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import app.ui.AppTopBar
import androidx.compose.ui.res.stringResource
import com.valtenix.android.whosnext.R
import com.valtenix.android.whosnext.ui.question.QuestionEntryViewModel
import kotlinx.coroutines.CoroutineScope

@Composable
fun QuestionEntryContent2(
    viewModel: QuestionEntryViewModel,
    onDismiss: () -> Unit,
    showDialogState: MutableState<Boolean>,
    isEditing: MutableState<Boolean>,
    activity: Activity,
    label: String,
    focusRequester: FocusRequester,
    coroutineScope: CoroutineScope,
    action: (Long) -> Unit,
    focusManager: FocusManager,
) {
    // A question that is not stored yet shows the default title
    val title =
        if (viewModel.selectedId <= 0L) {
            // Any selectedId of zero or below, such as 0, takes this branch.
            stringResource(R.string.home_action_add_question)
        } else {
            // Stored questions show the title held in the current uiState value.
            viewModel.uiState.value.question.title
        }
    AppTopBar(
        title = title,
        onBack = { navigateBack(viewModel, onDismiss, showDialogState) },
        onMenu =
            if (isEditing.value) {
                // A null menu handler removes the menu while editing, so each state offers exactly
                // one of menu or done.
                null
            } else {
                { showQuestionMenu(viewModel, activity, label, focusRequester, coroutineScope, action) }
            },
        onDone =
            if (!isEditing.value) {
                // Outside edit mode there is no done action; finishEditing receives focusManager
                // and isEditing when it runs.
                null
            } else {
                { finishEditing(coroutineScope, focusManager, viewModel, isEditing) }
            },
    )
}
