package app.scope

import com.valtenix.android.whosnext.ui.question.QuestionEntryViewModel
import kotlinx.coroutines.CoroutineScope

/** The editor's item drag: moves the item from one position to another in the view model. */
class ScopedCallback(
    private val viewModel: QuestionEntryViewModel,
    private val switchId: Int,
    private val scope: CoroutineScope,
) : (Int, Int) -> Unit {
    override fun invoke(from: Int, to: Int) {
        viewModel.moveItem(from, to)
    }
}
