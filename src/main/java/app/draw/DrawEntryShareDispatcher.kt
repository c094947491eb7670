package app.draw

import android.app.Activity
import app.sync.QuestionPlayAction
import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Actions of the draw screen picked by kind. 1, the top bar action of a question the user does not
 * own, copies the question into the user's own list; 2 is the same place while the view model
 * reports loading and does nothing; 3 shares the results through the share sheet, after logging
 * the share.
 */
class DrawEntryShareDispatcher(
    private val viewModel: DrawEntryViewModel,
    private val activity: Activity,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> CoroutineScope(Dispatchers.IO).launch { viewModel.copyQuestion() }
            3 -> {
                viewModel.trackEvent(QuestionPlayAction.question_play_result_share, viewModel.questionId)
                CoroutineScope(Dispatchers.IO).launch { shareDrawsEntry(viewModel, activity) }
            }
        }
    }
}
