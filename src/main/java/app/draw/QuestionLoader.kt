package app.draw

import android.content.Context
import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class QuestionLoader(
    private val model: DrawEntryViewModel,
    private val context: Context
) {
    /**
     * Does nothing when no question is current. Otherwise turns notifications off, saves it, then
     * starts the permission check in its own IO scope without waiting for it.
     */
    suspend operator fun invoke() {
        val question = model.currentQuestion.first() ?: return
        val updated = question.copy(
            enableNotification = false
        )
        model.drawDao.updateQuestion(updated)
        CoroutineScope(Dispatchers.IO).launch {
            PermissionStateCheck(model, context).invoke()
        }
    }
}
