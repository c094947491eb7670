/*
 * Resolves questionId from questionUuid when it is missing, then replaces the currentQuestion,
 * draws and pendingDraws flows. If no item has an active draw, it records one, and it reports the
 * first question value last, after the flows are replaced.
 */
package app.draw

import app.question3.Question2
import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import java.util.UUID

class LoadDrawItemsJob(
    private val model: DrawEntryViewModel,
    private val onComplete: (Question2?) -> Unit
) {
    suspend operator fun invoke() {
        if (model.questionId == null) {
            // questionUuid must be a valid UUID here, since UUID.fromString throws otherwise.
            val uuid = UUID.fromString(model.questionUuid)
            model.questionId = model.drawStore.getQuestionByUuid(uuid)?.questionId
        }

        val questionId = model.questionId
        if (questionId == null) {
            // With no question, draws and pendingDraws keep their previous flows and onComplete
            // receives null.
            model.currentQuestion = flowOf(null as Question2?)
            onComplete(model.currentQuestion.first())
            return
        }
        model.currentQuestion =
            model.drawStore.dao.questionFlow(questionId)
        val items = model.resultStore.getItemsWithDraws(questionId)
        model.draws = items
        val snapshot = items.first()
        // This is the same test as the screen's latest draw: a nonzero drawId on an item that is
        // not disabled.
        val hasDraw = snapshot.any { item -> item.drawId != 0L && !item.disabled }
        if (!hasDraw) {
            model.persistDraw()
        }
        model.pendingDraws = model.resultStore.getItemsWithPendingDraws(questionId)
        onComplete(model.currentQuestion.first())
    }
}
