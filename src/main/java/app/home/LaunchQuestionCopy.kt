/*
 * Records the copy action with the selected question's id, then runs CopySelectedQuestion for that
 * id on Dispatchers.IO, suspending until the copy and its item inserts finish.
 */
package app.home

import androidx.compose.runtime.State
import app.sync.QuestionListAction
import com.valtenix.android.whosnext.ui.home.HomeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LaunchQuestionCopy (
            private val model: HomeViewModel,
            private val topBarState: State<TopBarUiState>
) {
    suspend operator fun invoke() {
        val action =
            QuestionListAction.question_list_topbar_copy
        val question =
            topBarState.value
        model.trackEvent(action, question.dataSelectedQuestion)

        // The state is read again here, so a selection that changed after tracking would be the
        // one copied.
        val selectedQuestion =
            topBarState.value
        withContext(
            Dispatchers.IO
        ) {
            val copyQuestion =
                CopySelectedQuestion(
                    model,
                    selectedQuestion.dataSelectedQuestion,
                )
            copyQuestion()
        }
    }
}
