package app.draw

import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel
import kotlinx.coroutines.flow.first

class QuestionRefresher(
    private val model: DrawEntryViewModel
) {
    /**
     * Turns notifications back on for the current question; does nothing when none is current.
     */
    suspend operator fun invoke() {
        val question = model.currentQuestion.first() ?: return
        val updated = question.copy(
            enableNotification = true
        )
        model.drawDao.updateQuestion(updated)
    }
}
