package app.shared

import com.valtenix.android.whosnext.ui.question.QuestionEntryViewModel

/** The editor's fair-draw switch: hands the new value to the view model. */
class ViewModelCallback(private val switchId: Int, private val viewModel: QuestionEntryViewModel) : (Boolean) -> Unit {
    override fun invoke(isFair: Boolean) {
        viewModel.updateFair(isFair)
    }
}
