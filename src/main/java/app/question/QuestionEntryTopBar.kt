/*
 * Renders the floating save button, which shows a progress spinner instead of its check icon while
 * showProgress is true. A click runs SaveQuestionAction in its save mode, which launches the save
 * in scope. The button carries the questionSave test tag, and imePadding keeps it clear of the
 * on-screen keyboard.
 */
package app.question

import android.app.Activity
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.semantics.semantics
import com.valtenix.android.whosnext.ui.question.QuestionEntryViewModel
import kotlinx.coroutines.CoroutineScope

@Composable
fun QuestionEntryTopBar(
    scope: CoroutineScope,
    viewModel: QuestionEntryViewModel,
    focusManager: FocusManager,
    activity: Activity,
    checkedState: MutableState<Boolean>,
    addedState: MutableState<Boolean>,
    showProgress: MutableState<Boolean>,
) {
    // This argument order, scope before the view model, selects the save constructor (kind 0);
    // putting the view model first would select the add-item path.
    FloatingActionButton(
        onClick = SaveQuestionAction(scope, viewModel, focusManager, activity, checkedState, addedState),
        modifier = Modifier.imePadding().semantics(mergeDescendants = false, properties = QuestionSaveSemanticsLambda()),
    ) {
        if (showProgress.value) {
            CircularProgressIndicator()
        } else {
            // With a null contentDescription, the icon adds no spoken label of its own.
            Icon(Icons.Filled.Check, contentDescription = null)
        }
    }
}
