package app.question

import android.app.Activity
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import app.sync.QuestionEditAction
import com.valtenix.android.whosnext.R
import com.valtenix.android.whosnext.ui.question.QuestionEntryViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Saves the question when the entry is valid; otherwise shows the validation message. The
 * scope and states are those of the screen that launched it.
 */
class SaveQuestionCoroutine(
    private val viewModel: QuestionEntryViewModel,
    private val focusManager: FocusManager,
    private val activity: Activity,
    private val scope: CoroutineScope,
    private val checkedState: MutableState<Boolean>,
    private val addedState: MutableState<Boolean>,
) {
    suspend fun run() {
        focusManager.clearFocus()
        viewModel.logQuestionEvent(QuestionEditAction.question_button_save, viewModel.selectedId, null)
        if (!viewModel.isEntryValid()) {
            Toast.makeText(activity, R.string.EditQuestionDetail_Wizard_Validation_Error, Toast.LENGTH_SHORT).show()
            return
        }
        viewModel.loadSelectedId { viewModel.changed = false }
    }
}
