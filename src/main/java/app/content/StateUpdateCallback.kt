package app.content

import androidx.compose.runtime.MutableState
import com.valtenix.android.whosnext.ui.question.QuestionEntryViewModel

/**
 * Text change of the question editor. Case 0: the question title (through the view model). Other
 * cases: the name typed into an item's field, handed to the item callback as not from a
 * suggestion, and the suggestion menu opened.
 */
class StateUpdateCallback(
    private val target: Any,
    private val source: Any,
    private val state: MutableState<Boolean>,
    private val switchId: Int,
) : (String) -> Unit {

    constructor(
        viewModel: QuestionEntryViewModel,
        selectionState: MutableState<Boolean>,
        showError: MutableState<Boolean>,
    ) : this(viewModel, selectionState, showError, 0)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(text: String) {
        when (switchId) {
            0 -> (target as QuestionEntryViewModel).updateTitle(text)
            else -> {
                (target as (Long, String, Boolean) -> Unit)((source as ListItem).id, text, false)
                state.value = true
            }
        }
    }
}
