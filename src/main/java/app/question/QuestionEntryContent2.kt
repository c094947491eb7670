package app.question

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import app.ui.AppTopBar
import app.util5.AppUtils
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
            // Read through AppUtils.text rather than used as a raw string.
            AppUtils.text(QuestionEntryTexts.newQuestion)
        } else {
            // Taken from the saved state, so unsaved title edits show only after saving.
            viewModel.savedUiState.value.question.title
        }
    AppTopBar(
        title = title,
        onBack = { navigateBack(viewModel, onDismiss, showDialogState) },
        onMenu =
            if (isEditing.value) {
                null
            } else {
                { showQuestionMenu(viewModel, activity, label, focusRequester, coroutineScope, action) }
            },
        onDone =
            if (!isEditing.value) {
                null
            } else {
                { finishEditing(coroutineScope, focusManager, viewModel, isEditing) }
            },
    )
}
