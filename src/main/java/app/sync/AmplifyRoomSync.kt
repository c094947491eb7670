/*
 * Mirrors Amplify DataStore changes to questions, items, draw batches and draws into the local
 * DAOs, turning each model's UUID string into the local numeric id that foreign keys use. Each
 * sync method looks up the local row by UUID first. On DELETE it removes that row, on first sight
 * it inserts one whose parent ids come from rows already stored, and for questions and items it
 * otherwise overwrites the row unless the stored updatedAt is newer. handleQuestionSubscription
 * syncs a whole subscribed question in parent-first order: question, items, then each batch
 * followed by its draws. Every method is a suspend function that returns the row read back after
 * writing, or null when nothing was stored.
 */
package app.sync

import android.util.Log
import app.draws.Draw as Draw2
import app.draws.DrawBatch as DrawBatch2
import app.draws.DrawDao2
import app.question3.Question2
import app.question3.QuestionQueries
import app.util.DispatcherProvider
import com.amplifyframework.datastore.DataStoreItemChange
import com.amplifyframework.datastore.generated.model.Draw
import com.amplifyframework.datastore.generated.model.DrawBatch
import com.amplifyframework.datastore.generated.model.Item
import com.amplifyframework.datastore.generated.model.Question
import items.Item2
import items.ItemDaoImpl
import items.ItemRepository
import java.util.UUID
import kotlin.math.max

/**
 * All sync methods share the three DAOs. UUID lookups cast the item DAO to ItemDaoImpl, so any
 * other ItemRepository implementation makes those methods throw ClassCastException.
 */
class AmplifyRoomSync(
    private val questionDao: QuestionQueries,
    private val itemDao: ItemRepository,
    private val drawDao: DrawDao2
) {
    val dispatcher = DispatcherProvider.io
    @JvmField
    val logTag="SyncAmplifyRoom"

    /**
     * Returns null for a null question or when the question row cannot be stored. Children are
     * then synced with CREATE. For items this still updates existing rows, while existing batches
     * and draws are left untouched.
     */
    suspend fun handleQuestionSubscription(question: Question?):Question2? {
        if(question==null) {
            Log.e(logTag,"Receive QuestionSubscription without question $question")
            return null
        }

        // First insert question
        var questionRoom= question.id.let { questionDao.getQuestionByUuid(UUID.fromString(it)) }
        // An already stored question takes only order, subscription parent, root flag and
        // notification flag from the incoming model. Unlike syncQuestion, no timestamp comparison
        // is done here.
        if(questionRoom!=null) {
            Log.i(logTag,"Question already in DB")
            val uuid=question.subscriberParentId?.let { UUID.fromString(it) }
            // A question with no subscriberParentId is marked as root, e.g. null parent gives
            // isRootQuestion = true.
            val isRootQuestion=question.subscriberParentId==null

            // Question2 is a Java class: the copy is spelled out, the fields not listed above are
            // kept as stored.
            val updatedQuestionRoom=Question2(questionRoom.questionId, questionRoom.updatedAt, questionRoom.title,
                question.order?.toFloat()?:1f, questionRoom.fairQuestion, questionRoom.shareId,
                questionRoom.drawsDuration, questionRoom.uuid, uuid, isRootQuestion,
                question.subscriberEnableNotification?:true,
                questionRoom.nbBadge, questionRoom.nbSubscribers, questionRoom.nbNewSubscribers)
            questionDao.saveQuestion(updatedQuestionRoom)
            questionRoom=updatedQuestionRoom
        } else {
            // The row is known to be absent, so syncQuestion takes its insert branch.
            questionRoom=syncQuestion(question,DataStoreItemChange.Type.CREATE)
        }

        // Stops before syncing children, since every item and batch insert needs this question's
        // local id.
        if(questionRoom==null) {
            Log.i(logTag,"Impossible to create question")
            return null
        }
        // Generate items
        question.items.forEach {
            // Passes question.id explicitly so the item's parent is found without reading
            // item.question.
            syncItem(it,DataStoreItemChange.Type.CREATE,question.id)
        }

        // Each batch is inserted before its draws because syncDraw resolves the batch's local id
        // by UUID.
        question.drawBatchs.forEach{ drawBatch ->
            // Generate batch
            syncDrawBatch(drawBatch, DataStoreItemChange.Type.CREATE, question.id)
            // Generate draws
            drawBatch.draws.forEach{
                // Items were synced above, so the draw's item foreign key can be resolved. A null
                // item id makes syncDraw fall back to draw.item.id.
                syncDraw(it, DataStoreItemChange.Type.CREATE, drawBatch.id, it.item?.id)
            }
        }
        return questionRoom
    }

    /**
     * The non-null drawBatchUuid and itemUuid arguments take precedence over the ids on the draw's
     * own references when resolving foreign keys.
     */
    suspend fun syncDraw(
        draw: Draw,
        type: DataStoreItemChange.Type,
        drawBatchUuid:String?,
        itemUuid: String?): Draw2? {

        var lastDraw = drawDao.getDrawByUuid(UUID.fromString(draw.id))

        // DELETE always returns null, whether or not the draw was stored.
        if (type == DataStoreItemChange.Type.DELETE) {
            if (lastDraw == null)
                Log.i(logTag, "Draw is missiing in room " + draw)
            else {
                Log.i(logTag, "Delete Draw " + draw.id)
                drawDao.deleteDrawById(lastDraw.drawId)
            }
            return null
        }
        // Draws have no update path, so an existing row is returned unchanged for CREATE or
        // UPDATE.
        if(lastDraw != null) {
            Log.i(logTag, "Update Draw nothing to to " + draw.id)
            return(lastDraw)
        }

        // Operation is creation
        // need to get fk to room
        val roomDbReferenceBatchDraw=drawDao.getDrawBatchByUuid(UUID.fromString(drawBatchUuid?:draw.drawBatch.id))
        // need to get fk to room
        val roomDbReferenceItem=(itemDao.getDao() as ItemDaoImpl)
            .findByUuid((UUID.fromString(itemUuid?:draw.item.id)))

        // If either parent row is missing, nothing is inserted and the method returns null.
        if(roomDbReferenceBatchDraw==null || roomDbReferenceItem == null) {
            Log.e(logTag,
                "Sync fail, foreign key missing $roomDbReferenceBatchDraw $roomDbReferenceItem "+
                        "${drawBatchUuid?:draw.drawBatch.id} ${itemUuid?:draw.item.id} ")
            return(null)
        }
        // The 0L id lets the insert generate the local id, which is then used to read the stored
        // row back.
        val newDraw2 = Draw2(
            0L,
            roomDbReferenceItem.itemId,
            roomDbReferenceBatchDraw.drawBatchId,
            AppUtils.toEpochMillis(draw.date),
            UUID.fromString(draw.id),
            false)
        val idInserted=drawDao.insertDraw(newDraw2)
        val newDraw2WithBd = drawDao.getDrawById(idInserted)
        return newDraw2WithBd
    }

    /**
     * Unlike syncDraw, this returns null when the batch already exists, so a caller cannot tell
     * "already present" apart from failure.
     */
    suspend fun syncDrawBatch(
        drawBatch: DrawBatch,
        type: DataStoreItemChange.Type,
        questionUuid: String?):DrawBatch2? {

        var drawBatchDb = drawDao.getDrawBatchByUuid(uuid = UUID.fromString(drawBatch.id))
        // DELETE always returns null, and logs an error when the batch is not stored.
        if(type== DataStoreItemChange.Type.DELETE){
            if(drawBatchDb==null) {
                Log.e(logTag,"DrawBatch is not found in room "+drawBatch)
                return(null)
            }
            drawDao.deleteDrawBatchById(drawBatchDb.drawBatchId)
            return null
        }
        else if(drawBatchDb!=null) {
            Log.i(logTag, "Sync DrawBatch unknow operation "+drawBatch.id)
            // Update action not required
            return(null)
        }
        Log.i(logTag,"Create DrawBatch "+ drawBatch.id)
        // Creation operation
        // Extract question

        val questionRoomDb=questionDao.getQuestionByUuid(UUID.fromString(questionUuid?:drawBatch.question.id))
        // Without the parent question's local id the batch cannot be inserted.
        if(questionRoomDb==null) {
            Log.e(logTag, "questionRoom is missing for " + drawBatch)
            return(null)
        }

        // The question's local id is the foreign key, and the 0L id is generated on insert.
        val newDrawBatch = DrawBatch2(
            0L,
            questionRoomDb.questionId,
            AppUtils.toEpochMillis(drawBatch.date),
            false,
            UUID.fromString(drawBatch.id),
            false)
        val idInserted = drawDao.insertDrawBatch(newDrawBatch)
        val newDrawBatchWithId = drawDao.getDrawBatchById(idInserted)
        return newDrawBatchWithId
    }

    /**
     * Handles three cases: delete a stored row, insert an unseen one, or overwrite a stored one
     * unless its updatedAt is newer.
     */
    suspend fun syncQuestion(question: Question, type: DataStoreItemChange.Type):Question2? {
        val questionRoom = question.id.let { questionDao.getQuestionByUuid(UUID.fromString(it)) }

        // After the delete this branch falls through to the final return null.
        if (type == DataStoreItemChange.Type.DELETE) {
            if (questionRoom == null) {
                Log.i(
                    logTag,
                    "questionRoom null and operation delete nothing to do for " + question.id
                )
                return null
            }
            // Delete by local id
            questionDao.deleteQuestionByIdAsync(questionRoom.questionId)
        } else if (questionRoom == null) {

            // A missing order defaults to one past the current maximum, e.g. max 4 gives 5. A
            // missing drawsDuration defaults to 3.0.
            Log.i(logTag,"Sync : create question "+question.id+" shareid "+question.shareId)

            // Question2 is a Java class: the arguments are in field order; the id is generated
            // on insert and the counters start at 0.
            val newQuestionRoom = Question2(
                0L,
                AppUtils.toEpochMillis(question.updatedDate),
                question.title?:"Import in progress",
                question.order?.toFloat()?:(questionDao.getMaxOrderQuestion()+1f),
                question.fair?:true,
                question.shareId?.let { UUID.fromString(it)},
                question.drawsDuration?.toFloat()?:3.0f,
                UUID.fromString(question.id),
                question.subscriberParentId?.let{ UUID.fromString(it) },
                question.subscriberParentId==null,
                question.subscriberEnableNotification?:true,
                0, 0, 0)

            // Reads the row back by the generated id so the returned object matches what was
            // stored.
            val newQuestionId = questionDao.saveQuestionAsync(newQuestionRoom)
            return questionDao.getQuestionById(newQuestionId)
        } else if (questionRoom != null) {
            Log.i(logTag,"update question "+question.id)
            // Keeps the stored row only when its timestamp is strictly newer. Equal timestamps
            // still update, and a null updatedDate skips the check.
            if(question.updatedDate!=null && questionRoom.updatedAt > AppUtils.toEpochMillis(question.updatedDate)) {
                Log.i(logTag,"update question not OKI timestamp "+question.id+" "+questionRoom.updatedAt+" <= "+
                        AppUtils.toEpochMillis(question.updatedDate))
                return questionRoom
            } else
              Log.i(logTag,"update question OKI "+question.id+" room : \" "+questionRoom.updatedAt+" \"" +
                      " <= AMP \" "+ AppUtils.toEpochMillis(question.updatedDate)+" \"")

            // Send update
            // for every attribut

            val nbSubscriber = question.nbSubscribers ?: 0
            val lastSeenNbSubscribers=question.lastSeenNbSubscribers?:0
            // New subscribers are the total minus the last seen count, clamped at 0: 10 and 7 give
            // 3, while 10 and 12 give 0.
            val nbNewSubscribers=max(0,nbSubscriber-lastSeenNbSubscribers)

            val nbSubs=nbSubscriber
            val nbNewSubs=nbNewSubscribers

            // Like drawsDuration and order, title and fair keep the stored value when null.
            var newQuestionRoom =Question2(
                questionRoom.questionId,
                AppUtils.toEpochMillis(question.updatedDate),
                question.title?:questionRoom.title,
                question.order?.toFloat()?:questionRoom.orderQuestion,
                question.fair?:questionRoom.fairQuestion,
                question.shareId?.let{ UUID.fromString(question.shareId) },
                question.drawsDuration?.toFloat()?:questionRoom.drawsDuration,
                questionRoom.uuid,
                questionRoom.subscriptionUuid,
                questionRoom.isOwner,
                question.subscriberEnableNotification?:true,
                questionRoom.nbBadge,
                nbSubs,
                nbNewSubs )

            // Subscription parent, owner flag and badge count come from the stored row. shareId is
            // replaced even when the incoming one is null, and a null notification flag becomes
            // true.
            questionDao.saveQuestion(newQuestionRoom)
            return questionDao.getQuestionById(questionRoom.questionId)
        }
        // Only reached after a DELETE.
        return null
    }

    // Insert if not exist
    // Update if exit
    suspend fun syncItem(item: Item, type: DataStoreItemChange.Type, questionUuid: String?):Item2? {
        // Right now check if if is not already created
        var itemRoom = (itemDao.getDao() as ItemDaoImpl).findByUuid(UUID.fromString(item.id))

        // DELETE always returns null, whether or not the item was stored.
        if (type == DataStoreItemChange.Type.DELETE) {
            if(itemRoom==null) {
                Log.i(logTag,"DELETE operation on alwready delted item "+item.id)
                return null
            }
            itemDao.deleteItem(itemId=itemRoom.itemId)
            return null
        } else if (itemRoom == null) {
            // Extract questionRoom from item
            val questionRoom = questionDao.getQuestionByUuid(UUID.fromString(questionUuid?:item.question.id))
            // itemRoom is null in this branch, so a missing parent question returns null.
            if(questionRoom == null) {
                Log.e(logTag,"Question associated to item is missing "+item)
                return itemRoom
            }
            // The question's local id is the foreign key. The last argument, which the update
            // branch fills from the stored contactId, starts as null.
            val newItem = Item2(
                0L,
                AppUtils.toEpochMillis(item.updatedDate),
                questionRoom.questionId,
                item.title,
                item.order.toFloat(),
                item.disabled,
                UUID.fromString(item.id),
                null)

            val idInserted = itemDao.insertItem(newItem)
            return itemDao.getItemById(idInserted)
        }  else {
            // Comparaison with stored date object
            if(item.updatedDate != null && itemRoom.updatedAt > AppUtils.toEpochMillis(item.updatedDate)) {
                // A stored row with a strictly newer timestamp is returned without writing.
                return itemRoom
            }
            // Send update for every attribut (but not question)
            val newItem = Item2(
                itemRoom.itemId,
                AppUtils.toEpochMillis(item.updatedDate),
                itemRoom.questionId,
                item.title,
                item.order.toFloat(),
                item.disabled,
                itemRoom.uuid,
                itemRoom.contactId)

            // The update keeps the local id, question link, UUID and contactId, and overwrites the
            // timestamp, title, order and disabled flag.
            itemDao.updateItem(newItem)
            return itemDao.getItemById(itemRoom.itemId)
        }
    }
}
