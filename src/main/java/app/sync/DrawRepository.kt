/*
 * Keeps a question's draw batches and item draws topped up. refreshQuestion counts the enabled
 * entries with drawId 0 and starts a new batch when there are none or the question's fairQuestion
 * flag is false. It then loops once per such entry, picking a random enabled item not yet drawn in
 * the latest batch and passing a new Draw to the scheduler. fetchDrawBatch creates a batch through
 * the scheduler and reads the stored copy back by the returned id, and randomIndex picks a uniform
 * index inside an inclusive range.
 */
package app.sync

import app.draws.Draw
import app.draws.DrawBatch
import app.draws.DrawDao2
import app.question3.QuestionQueries
import items.Item2
import items.ItemRepository
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class DrawRepository(
    private val questionDao: QuestionQueries,
    private val drawBatchDao: DrawDao2,
    private val itemDao: ItemRepository,
    private val drawScheduler: DrawScheduler
) {
    /**
     * - launches a new draw batch sync if local one is empty or question is not fair
     * - launches draws sync if it doesn't have the requested amount of item draws within draw batch
     */
    suspend fun refreshQuestion(questionId: Long) {
        // Only the first emission of the flow is read, and only entries with drawId 0 that are not
        // disabled are kept.
        val existingDraw = drawBatchDao.getItemsWithDraws(questionId).first().filter { iid -> iid.drawId == 0L && !iid.disabled }
        // An unknown question ends the refresh before anything is scheduled.
        val question = questionDao.getQuestionById(questionId) ?: return
        if (existingDraw.isEmpty() || !question.fairQuestion) {
            fetchDrawBatch(questionId, true)
        }

        // The entries are read again after any new batch, so the loop runs once per matching entry
        // at that point and not at all when there are none.
        repeat((drawBatchDao.getItemsWithDraws(questionId).first().filter { iid -> iid.drawId == 0L && !iid.disabled }).size) {
            withContext(Dispatchers.IO) {
                val question2 = questionDao.getQuestionById(questionId) ?: return@withContext
                val perDraw = true
                // A question with no batch yet gets one created on the spot.
                var latestDrawBatch =  drawBatchDao.getLatestDrawBatchForQuestion(questionId) ?:
                    fetchDrawBatch(questionId, true)

                var currentDrawBatchUniqueDraws = drawBatchDao.getUniqueDrawsByQuestionId(questionId, latestDrawBatch.drawBatchId)


                val allItems = itemDao.getItemsForQuestion(questionId).filter { entity -> !entity.disabled }

                // perDraw is always true, so a batch whose unique draws cover every enabled item
                // is replaced and its draw list reset; e.g. 3 items with 3 unique draws start a
                // new batch, making all 3 drawable again.
                if (currentDrawBatchUniqueDraws.size >= allItems.size) {
                    if (question2.fairQuestion || perDraw) {
                        latestDrawBatch = fetchDrawBatch(questionId, true)
                        currentDrawBatchUniqueDraws = emptyList()
                    }
                }

                val missingItems = mutableListOf<Item2>()

                // An item counts as missing when no unique draw in the batch carries its itemId.
                allItems.forEach { item ->
                    // compare against the potentially new current draw batch id
                    val unique = currentDrawBatchUniqueDraws
                        .filter { d -> d.itemId == item.itemId }

                    if (unique.isEmpty()) {
                        missingItems.add(item)
                    }
                }

                // With perDraw true the else branch always runs, so the pick comes only from
                // missing items; when none are missing, as with no enabled items, no draw is made.
                if (missingItems.isNotEmpty()) {
                    val random =
                        if (!question2.fairQuestion && !perDraw) {
                            allItems.get(randomIndex((allItems.indices)))
                        }
                        else {
                            missingItems.get(randomIndex((missingItems.indices)))
                        }

                    // The draw is tied to the latest batch id, which may be the batch created just
                    // above.
                    val draw = Draw(random.itemId, latestDrawBatch.drawBatchId, 0L, null, 0x38)
                    drawScheduler.processMutation(draw)
                }
            }
        }
    }

    /**
     * schedules a new draw batch for the question and returns the stored batch
     */
    suspend fun fetchDrawBatch(questionId: Long, uiRefresh: Boolean): DrawBatch {
        // A question that can't be found is treated as fair.
        val fair = questionDao.getQuestionById(questionId)?.fairQuestion ?: true // get question to know if it's a fair or per draw question
        val drawBatch = DrawBatch(questionId, 0L, fair, null, uiRefresh, 0x14)

        // The id returned by the scheduler is used to read the stored batch, and the !! throws if
        // no batch exists under it.
        val drawId = drawScheduler.processDeleteMutation(drawBatch)

        return drawBatchDao.getDrawBatchById(drawId)!!
    }

    companion object {
        fun randomIndex(range: IntRange): Int {
            // last + 1 - first is the size of the range, e.g. 0..4 gives nextInt(5) + 0; an empty
            // range such as 0..-1 gives nextInt(0), which throws IllegalArgumentException.
            return Random().nextInt(range.last + 1 - range.first) + range.first
        }
    }
}
