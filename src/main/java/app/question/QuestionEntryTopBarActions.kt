package app.question

import android.app.Activity
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import com.valtenix.android.whosnext.ui.question.QuestionEntryViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Back from the editor: leaves at once when nothing changed, else asks through the confirm dialog. */
fun navigateBack(viewModel: QuestionEntryViewModel, onDismiss: () -> Unit, showDialogState: MutableState<Boolean>) {
    if (!viewModel.changed) {
        onDismiss()
    } else {
        showDialogState.value = true
    }
}

/**
 * Save from the top bar: a valid entry is saved and onSaved gets the question's id; otherwise the
 * validation message shows and focus returns to the title field.
 */
fun showQuestionMenu(
    viewModel: QuestionEntryViewModel,
    activity: Activity,
    label: String,
    focusRequester: FocusRequester,
    coroutineScope: CoroutineScope,
    onSaved: (Long) -> Unit,
) {
    if (viewModel.isEntryValid()) {
        coroutineScope.launch {
            viewModel.loadSelectedId(onSaved)
        }
    } else {
        Toast.makeText(activity, label, Toast.LENGTH_SHORT).show()
        focusRequester.requestFocus()
    }
}

/** Ends item editing: the field loses focus and the editing flag is cleared. */
fun finishEditing(
    coroutineScope: CoroutineScope,
    focusManager: FocusManager,
    viewModel: QuestionEntryViewModel,
    isEditing: MutableState<Boolean>,
) {
    focusManager.clearFocus()
    isEditing.value = false
}
