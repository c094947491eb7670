/*
 * Records the top-bar back action without an id, then calls onQuestionSelection with -1L.
 */
package app.home

import app.sync.QuestionListAction
import com.valtenix.android.whosnext.ui.home.HomeViewModel

class TopBarBackCoroutine(private val viewModel: HomeViewModel) {

    suspend operator fun invoke() {
        viewModel.trackEvent(QuestionListAction.question_list_topbar_back, null)
        viewModel.onQuestionSelection(-1L)
    }

}
