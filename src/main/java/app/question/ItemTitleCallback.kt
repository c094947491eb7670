package app.question

import androidx.compose.runtime.MutableState
import com.valtenix.android.whosnext.ui.question.QuestionEntryViewModel
import kotlinx.coroutines.CoroutineScope

/** An item's name typed or picked from the suggestions: handed to the view model. */
class ItemTitleCallback(
    private val viewModel: QuestionEntryViewModel,
    private val scope: CoroutineScope,
    private val busyState: MutableState<Boolean>,
    private val switchId: Int,
) : (Long, String, Boolean) -> Unit {
    override fun invoke(id: Long, name: String, fromSuggestion: Boolean) {
        viewModel.updateItemTitle(id, name, fromSuggestion)
    }
}
