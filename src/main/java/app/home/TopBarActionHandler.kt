/*
 * Implements () -> Unit, so an instance serves directly as a button callback. Each branch of
 * invoke records its event with no question id and then runs the callback, so only the recorded
 * event depends on index.
 */
package app.home

import app.sync.QuestionListAction
import com.valtenix.android.whosnext.ui.home.HomeViewModel

/**
 * Usable directly as a click handler. Index 0 records settings, 1 records notification, 3 records
 * log-in, and any other value records the add button.
 */
class TopBarActionHandler (
            private val model: HomeViewModel,
            private val onViewSettings: () -> Unit,
            private val index: Int
) : () -> Unit {
    override operator fun invoke() {
        when (index) {
            0 -> {
                val action = QuestionListAction.question_list_topbar_settings
                model.trackEvent(action, null)
                onViewSettings()
            }

            1 -> {
                val action =
                    QuestionListAction.question_list_topbar_notification

                model.trackEvent(action, null)

                onViewSettings()
            }

            3 -> {
                model.trackEvent(QuestionListAction.question_list_topbar_login, null)
                onViewSettings()
            }

            else -> {
                // Index 2, used by the home scaffold's button, ends up here, as does any number
                // other than 0, 1 and 3.
                val action =
                    QuestionListAction.question_list_button_add

                model.trackEvent(action, null)

                onViewSettings()
            }
        }
    }
}
