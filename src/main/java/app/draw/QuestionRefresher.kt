/*
 * Stores a copy of the current question through drawDao with true as the eleventh argument, where
 * QuestionLoader passes false, and returns at once if there is no question. The screen runs it
 * when notifications are off at tap time.
 */
package app.draw

import app.question3.Question2
import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel
import kotlinx.coroutines.flow.first

class QuestionRefresher(
    private val model: DrawEntryViewModel
) {
    suspend operator fun invoke() {
        val question = model.currentQuestion.first() ?: return
        val updated = Question2.copy(question, 0L, 0L, null, 0f, false, null, 0f, null, false, true, 0, 0, 0, 0x3bff)
        model.drawDao.updateQuestion(updated)
    }
}
