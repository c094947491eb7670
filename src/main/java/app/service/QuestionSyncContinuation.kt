package app.service

import android.util.Log
import com.amplifyframework.core.model.query.Where
import com.amplifyframework.datastore.generated.model.Question
import com.amplifyframework.kotlin.core.Amplify
import app.question3.Question2
import app.sync.AppUtils
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Saves the local question's API form over each remote record with the same id, and reports it on
 * the log flow; with no match, nothing follows.
 */
class QuestionSyncContinuation(private val owner: AmplifyService, private val questionLocalDb: Question2) {

    suspend fun run() {
        val questionService = owner.fallbackStore

        Amplify.DataStore
            .query(
                Question::class,
                Where.matches(Question.ID.eq(questionLocalDb.uuid.toString()))
            )
            .catch {
                // A query failure becomes a message on the error flow instead of being thrown, and
                // the flow then ends.
                questionService.error.emit("catch error updateCreate emit2")
            }
            .map { remoteQuestion ->
                Log.i("Sync", "update create question db $remoteQuestion")
                // The local copy's fields replace the remote record's from here on.
                questionLocalDb.toQuestionApi(remoteQuestion)
            }
            .onEach {
                Log.i("QuestionService", "Update a question $it")
                QuestionUpdateTask(questionService, it).run()
            }
            .catch {
                questionService.error.emit("catch error updateCreate  2")
            }.collect {
                questionService.log.emit("update $it")
            }
    }
}

/** The DataStore form of the local question, written over the DataStore record it updates. */
private fun Question2.toQuestionApi(record: Question): Question = record.copyOfBuilder()
    .title(title)
    .order(orderQuestion.toDouble())
    .fair(fairQuestion)
    .drawsDuration(drawsDuration.toDouble())
    .subscriberEnableNotification(enableNotification)
    .updatedDate(AppUtils.toDateTime(updatedAt))
    .build()
