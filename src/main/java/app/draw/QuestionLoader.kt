/*
 * Stores a copy of the current question through drawDao, then starts PermissionStateCheck in a
 * separate IO scope, so invoke returns before that check ends. Without a question it does nothing.
 * The screen runs it when notifications are on at tap time.
 */
package app.draw

import android.content.Context
import app.question3.Question2
import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class QuestionLoader(
    private val model: DrawEntryViewModel,
    private val context: Context
) {
    suspend operator fun invoke() {
        val question = model.currentQuestion.first() ?: return
        // Same arguments as in QuestionRefresher, except the eleventh, which is false here.
        val updated = Question2.copy(question, 0L, 0L, null, 0f, false, null, 0f, null, false, false, 0, 0, 0, 0x3bff)
        model.drawDao.updateQuestion(updated)
        CoroutineScope(Dispatchers.IO).launch {
            PermissionStateCheck(model, context).invoke()
        }
    }
}
