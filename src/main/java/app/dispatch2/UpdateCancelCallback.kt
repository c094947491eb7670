/*
 * Handles the answer to a cancel alert. It hides the alert first, then logs a yes or no event for
 * the selected question. On yes, it also logs a top-bar back event and calls goBack.
 */
package app.dispatch2

import app.sync.QuestionEditAction
import androidx.compose.runtime.MutableState
import com.valtenix.android.whosnext.ui.question.QuestionEntryViewModel

internal class UpdateCancelCallback(
    val model: QuestionEntryViewModel,
    val reset: Boolean,
    val goBack: () -> Unit,
    val displayAlert: MutableState<Boolean>,
) : Function1<Boolean, Unit> {
    override fun invoke(confirm: Boolean) {
        // The alert is hidden on both answers, before any event is logged.
        displayAlert.value = false
        if (confirm) {
            model.logQuestionEvent(
                QuestionEditAction.question_alert_update_cancel_yes,
                model.selectedId,
                null
            )
            // Logged after the yes event, so the two events are recorded in that order before
            // navigation.
            model.logQuestionEvent(QuestionEditAction.question_topbar_back, model.selectedId, null)
            if (reset) {
                goBack.invoke()
            } else {
                goBack.invoke()
            }
        } else {
            model.logQuestionEvent(
                QuestionEditAction.question_alert_update_cancel_no,
                model.selectedId,
                null
            )
        }
    }

}
