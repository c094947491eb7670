package app.draw

import androidx.compose.ui.platform.ClipboardManager
import app.sync.QuestionPlayAction
import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Action of the draw lists' menu picked by kind; 1 (the only one named) copies the results to the
 * clipboard, numbered one per line, after logging the copy.
 */
class DrawEntryActionLauncher(
    private val viewModel: DrawEntryViewModel,
    private val clipboard: ClipboardManager,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        if (kind == 1) {
            viewModel.trackEvent(QuestionPlayAction.question_play_result_copy, viewModel.questionId)
            // The clipboard is written on the main thread.
            CoroutineScope(Dispatchers.Main).launch { attachDraws(viewModel, clipboard) }
        }
    }
}
