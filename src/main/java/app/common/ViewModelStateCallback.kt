package app.common

import androidx.compose.runtime.MutableState
import com.valtenix.android.whosnext.ui.question.QuestionEntryViewModel

/** The editor's duration slider: hands the new duration to the view model. */
class ViewModelStateCallback(
    private val viewModel: QuestionEntryViewModel,
    private val switchId: Int,
    private val state: MutableState<Boolean>,
) : (Float) -> Unit {
    override fun invoke(duration: Float) {
        viewModel.updateDuration(duration)
    }
}
