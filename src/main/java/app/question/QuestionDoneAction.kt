package app.question

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.valtenix.android.whosnext.ui.question.QuestionEntryViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Keyboard "next" on the title or an item: adds an item (asking for contacts to suggest, not as a
 * draft question) and asks the list to scroll to the top, where the new item is.
 */
class QuestionDoneAction(
    private val viewModel: QuestionEntryViewModel,
    private val focusManager: FocusManager,
    private val activity: Activity,
    private val scope: CoroutineScope,
    private val busyState: MutableState<Boolean>,
    private val scrollToTop: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        viewModel.requestContacts(activity, false)
        scrollToTop.value = true
    }
}
