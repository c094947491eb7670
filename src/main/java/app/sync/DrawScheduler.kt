/*
 * Keeps local question, item, draw and draw batch records in step with a remote service reached
 * through amplifyService. Each method writes to the local stores first and then mirrors the change
 * remotely, mostly only when the question has no subscriptionUuid. Some remote calls are awaited
 * inline. Others are launched in a new CoroutineScope on amplifyService.dispatcher and are not
 * awaited, so the method returns before they finish. swapQuestionOrder relies on computeOrderAfter
 * and routes both writes through updateQuestion, which can in turn record a draw batch through
 * processDeleteMutation.
 */
package app.sync

import android.util.Log
import app.draws.Draw
import app.draws.DrawBatch
import app.draws.DrawDao2
import app.question3.Question2
import app.question3.QuestionQueries
import app.service.AmplifyService
import app.service.ItemSyncContinuation
import app.service.QuestionLookupTask
import app.service.QuestionSyncContinuation
import items.Item2
import items.ItemRepository
import app.user.User2
import app.user.UserRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.time.Instant

class DrawScheduler(
    private val questionCache: QuestionQueries,
    private val itemStore: ItemRepository,
    private val mutationStore: DrawDao2,
    private val questionStore: QuestionQueries,
    private val syncStateStore: UserRepository,
    private val amplifyService: AmplifyService,
) {

    /**
     * Only insertQuestion logs under this tag; the other methods log under amplifyService.logTag
     * or a literal.
     */
    private val TAG = "DataMutationProxy"

    // Finds the owned question with the given order and returns an order placed
    // between it and the previous one (or one above it when it is the first).
    fun computeOrderAfter(order: Float): Float {
        // The result depends on the order getQuestions returns, and the match uses exact float
        // equality. For example, with orders [3, 2, 1] and order 2, the match is at index 1, so
        // the result is (3 + 2) / 2 = 2.5; a match at index 0 gives order + 1.
        val all = questionCache.getQuestions()
        for (indices in all.indices) {
            Log.i("computeOrderAfter", "order $order indices $indices orderCheck ${all[indices].orderQuestion}")
            if (all[indices].orderQuestion == order) {
                if (indices == 0) {
                    Log.i("computeOrderAfter", "$order +1")
                    return order + 1
                } else {
                    Log.i("computeOrderAfter", "${all[indices - 1].orderQuestion} + ${all[indices].orderQuestion} /2 == ${(all[indices - 1].orderQuestion + all[indices].orderQuestion) / 2f}")
                    return (all[indices - 1].orderQuestion + all[indices].orderQuestion) / 2f
                }
            }
        }
        // With no match the input comes back unchanged, so a caller that relies on it to separate
        // equal orders gets no separation.
        return order
    }

    suspend fun processQuestionDeletion(drawId: Long) {
        // A missing draw returns silently. The remote delete runs first, so if it throws, the
        // local row is not deleted.
        val draw = mutationStore.getDrawById(drawId) ?: return
        amplifyService.repository.deleteDraw(draw.uuid.toString())
        mutationStore.deleteDrawById(drawId)
    }

    /**
     * Deletes the item from Room, then from DataStore in its own scope when the question is this
     * user's own (a subscribed copy is not written back).
     */
    suspend fun deleteItem(itemId: Long) {
        val item = itemStore.getItemById(itemId) ?: return
        // The question is read before the item row is removed, while item.questionId is still at
        // hand.
        val question = questionStore.getQuestionById(item.questionId)
        itemStore.deleteItem(itemId)
        if (question != null && question.subscriptionUuid == null) {
            // The launched task is fire-and-forget: deleteItem returns before it runs, and any
            // failure in it does not reach the caller.
            CoroutineScope(amplifyService.dispatcher).launch {
                QuestionLookupTask(amplifyService, item.uuid.toString()).run()
            }
        }
    }

    suspend fun processQuestionUpdate(questionId: Long) {
        val question = questionStore.getQuestionById(questionId) ?: return
        // The uuid for the remote task is taken from the question object read earlier, so it stays
        // available after the local delete.
        questionStore.deleteQuestionByIdAsync(question.questionId)
        CoroutineScope(amplifyService.dispatcher).launch {
            amplifyService.deleteQuestionTask(question.uuid.toString())
        }
    }

    suspend fun processMutation(draw: Draw): Long {
        // Every draw first bumps the last user's nbGoalAchievementSinceLastVersion by one; with no
        // user this step is skipped.
        syncStateStore.getLastUser()?.also { user ->
            syncStateStore.updateUser(
                User2.copy(user, 0L, null, null, null, null, false, null,
                    user.nbGoalAchievementSinceLastVersion + 1, null, null, 0x3BFF)
            )
        }
        val id = mutationStore.insertDraw(draw)
        val drawBatch = mutationStore.getDrawBatchById(draw.drawBatchId)
        val item = itemStore.getItemById(draw.itemId)
        // The remote insert needs both the item and batch uuids, so the draw stays local-only if
        // either row is missing. A null question also passes the check below, so the draw is
        // pushed in that case too.
        if (drawBatch != null && item != null) {
            val question = itemStore.getQuestionForItem(item.itemId)
            if (question?.subscriptionUuid == null) {
                amplifyService.repository.insertDraw(
                    draw,
                    item.uuid,
                    drawBatch.uuid
                )
            }
        }
        // The local id is returned whether or not the remote insert ran.
        return id
    }

    suspend fun processDeleteMutation(managedDraw: DrawBatch): Long {
        // The batch is stored locally for every question, but it is sent remotely, keyed by the
        // question uuid, only for questions without a subscriptionUuid.
        val drawBatchId = mutationStore.insertDrawBatch(managedDraw)
        val question = questionStore.getQuestionById(managedDraw.questionId)
        if (question != null && question.subscriptionUuid == null) {
            amplifyService.preferences.insertDrawBatch(managedDraw, question.uuid)
        }
        return drawBatchId
    }

    suspend fun processItemInsert(item: Item2): Long {
        val idItem =  itemStore.insertItem(item)
        // The question is looked up by the freshly inserted id. The pushed copy is derived from
        // item and idItem, so it reflects the row just written rather than the argument as passed.
        val question = itemStore.getQuestionForItem(idItem)
        if (question != null && question.subscriptionUuid == null) {
            val itm = Item2.`copy$default`(item, idItem, 0L, 0L, null, 0f, false, null, 0xFE)
            Log.i(
                amplifyService.logTag,
                "insertItem in amplify ${itm.uuid} ${itm.questionId} ${question.uuid}"
            )
            amplifyService.dataSource.insertItem(itm, question.uuid)
        }
        return idItem
    }

    suspend fun insertQuestion(question: Question2): Long {

        Log.i(TAG, "DataMutation : create question ${question.uuid} shareid ${question.shareId}")
        // The local save always happens. Only questions without a subscriptionUuid are sent
        // through fallbackStore.
        val id = questionStore.saveQuestionAsync(question)
        if (question.subscriptionUuid == null) {
            Log.i(
                amplifyService.logTag,
                "insertQuestion in amplify ${question.uuid}"
            )
            amplifyService.fallbackStore.insertQuestion(question)
        }
        return id
    }

    suspend fun processQuestionCreation(question: Question2) {
        // The question is seen: its badge (bumped by DRAW pushes) goes back to 0.
        questionCache.saveQuestion(Question2.copy(question, 0L, 0L, null, 0f, false, null, 0f, null, false, false, 0, 0, 0, 0x37FF))
        // Only subscribed copies report the seen date remotely, and they do it fire-and-forget
        // after the local save.
        if (question.subscriptionUuid != null) {
            CoroutineScope(amplifyService.dispatcher).launch {
                amplifyService.questionSeenDateUpdate(question.uuid)
            }
        }
    }

    suspend fun swapQuestionOrder(questionId: Long, questionId2: Long, isFirst: Boolean) {

        val question1 = questionStore.getQuestionById(questionId)
        val question2 = questionStore.getQuestionById(questionId2)

        if (question1 == null || question2 == null) return

        var order1 = question1.orderQuestion
        var order2 = question2.orderQuestion

        // Swapping two equal orders would change nothing, so one side is first moved. Example:
        // with orders [3, 2, 2], both questions at 2 and isFirst true, order1 becomes 2.5;
        // question1 then gets 2 and question2 gets 2.5.
        if (order1 == order2) {
            Log.i(
                "computeOrderAfter",
                "${question1.title} $order1 == ${question2.title} $order2"
            )
            if (isFirst)
                order1 = computeOrderAfter(order1)
            else
                order2 = computeOrderAfter(order2)
        }

        // Both writes go through updateQuestion, so each gets its timestamp and remote sync. They
        // are two separate calls, so a failure in the second leaves only the first applied.
        updateQuestion(Question2.copy(question1, 0L, 0L, null, order2, false, null, 0f, null, false, false, 0, 0, 0, 0x3FF7))
        updateQuestion(Question2.copy(question2, 0L, 0L, null, order1, false, null, 0f, null, false, false, 0, 0, 0, 0x3FF7))
    }

    suspend fun updateItem(item: Item2) {
        val question = questionStore.getQuestionById(item.questionId) ?: return
        val itemFromDb = itemStore.getItemById(item.itemId) ?: return
        val updatedItem = Item2.`copy$default`(item, 0L,
            if (question.subscriptionUuid == null)
                Instant.now().toEpochMilli()
            else item.updatedAt,
            0L, null, 0f, false, itemFromDb.uuid, 0xBD
        )
        itemStore.saveItem(updatedItem)
        if (question.subscriptionUuid == null) {
            Log.i(
                amplifyService.logTag,
                "updateItem in amplify ${updatedItem.uuid} ${updatedItem.questionId}"
            )
            CoroutineScope(amplifyService.dispatcher).launch {
                ItemSyncContinuation(amplifyService, updatedItem).run()
            }
        }
    }

    suspend fun updateQuestion(newQuestion: Question2) {
        val oldQuestion = questionStore.getQuestionById(newQuestion.questionId)
        if (oldQuestion != null) {

            // A change in fairQuestion is recorded as a new DrawBatch for this question before the
            // question itself is saved.
            if (oldQuestion.fairQuestion != newQuestion.fairQuestion)
                processDeleteMutation(
                    DrawBatch(newQuestion.questionId, 0L, newQuestion.fairQuestion, null, false, 0x34)
                )
        }
        // Only questions without a subscriptionUuid get a fresh update time; subscribed copies are
        // saved as given. The sync continuation is launched in both cases.
        val upqueston = if (newQuestion.subscriptionUuid == null)
            Question2.copy(newQuestion, 0L, Instant.now().toEpochMilli(), null, 0f, false, null, 0f, null, false, false, 0, 0, 0, 0x3FFD)
        else newQuestion
        questionStore.saveQuestion(upqueston)
        Log.i(amplifyService.logTag, "updateQuestion in amplify ${upqueston.uuid}")

        CoroutineScope(amplifyService.dispatcher).launch {
            QuestionSyncContinuation(amplifyService, upqueston).run()
        }

    }

    suspend fun resetSubscriberCount(questionId: Long) {
        val question = questionStore.getQuestionById(questionId) ?: return

        // Only shared questions the user owns are reset. The same time value is written locally
        // and then sent remotely, so both sides agree on it.
        if (!question.isOwner || question.shareId == null)
            return
        val time = Instant.now().toEpochMilli()

        questionStore.saveQuestion(Question2.copy(question, 0L, time, null, 0f, false, null, 0f, null, false, false, 0, 0, 0, 0x1FFD))

        amplifyService.fallbackStore.updateQuestionResetNbNewSubscribers(question.uuid, time)

    }

}
