package app.home

import androidx.compose.runtime.MutableLongState
import app.sync.QuestionListAction
import com.valtenix.android.whosnext.ui.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShareImportAction2(
    private val viewModel: HomeViewModel,
    private val idState: MutableLongState,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        // 0 tracks opening, 1 opens the question, and any other value tracks the cancel, reloads
        // data and drops the pending share.
        when (kind) {
            0 -> viewModel.trackEvent(
                QuestionListAction.question_list_share_import_open,
                idState.longValue
            )

            1 -> {
                // Read the id before it is reset to -1 below, since the launched coroutine may run
                // later.
                val questionId = idState.longValue
                viewModel.setSelectionState(QuestionListInteraction.INIT)
                CoroutineScope(Dispatchers.IO).launch {
                    viewModel.onQuestionSelection(questionId)
                }

                idState.longValue = -1L
            }

            else -> {
                viewModel.trackEvent(
                    QuestionListAction.question_list_share_import_cancel,
                    idState.longValue
                )
                viewModel.loadInitialData()
                // The pending share is dropped, which closes the popup.
                CoroutineScope(Dispatchers.IO).launch { EmitListUpdate(viewModel)() }
            }
        }
    }
}
