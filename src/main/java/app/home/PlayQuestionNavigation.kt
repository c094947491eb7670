/*
 * Records the play-navigation event for the question, then resets its subscriber count in the data
 * store; no navigation happens in this class.
 */
package app.home

import app.sync.QuestionListAction
import com.valtenix.android.whosnext.ui.home.HomeViewModel

class PlayQuestionNavigation (
            private val model: HomeViewModel,
            private val questionId: Long
) {
    suspend operator fun invoke() {
        val action = QuestionListAction.question_list_navigate_play
        model.trackEvent(action, questionId)

        model.dataStoreService.resetSubscriberCount(questionId)
    }
}
