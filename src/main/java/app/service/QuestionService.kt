/*
 * Wraps Amplify DataStore reads and writes of Question records. Queries run as flows with one
 * catch stage before the per-record onEach step and one after it. Each catch sees only failures
 * upstream of it, so a query error and a per-record error are both logged and end collection
 * instead of throwing to the caller. insertQuestion saves directly and also reports a
 * DataStoreException to Crashlytics.
 */
package app.service

import android.util.Log
import app.sync.AppUtils
import app.question3.Question2
import com.amplifyframework.core.model.query.Where
import com.amplifyframework.datastore.DataStoreException
import com.amplifyframework.datastore.generated.model.Question
import com.amplifyframework.kotlin.core.Amplify
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import java.util.ArrayList
import java.util.UUID

class QuestionService() {

    /** Progress lines of the question updates; nothing is kept for late collectors. */
    val log = MutableSharedFlow<String>()

    /** Failure lines of the question updates; nothing is kept for late collectors. */
    val error = MutableSharedFlow<String>()

    suspend fun deleteQuestion(uuid: String?) {
        Log.i(TAG, "deleteQuestion start $uuid")
        // A failed query or a failed delete ends the flow, so no later matches are deleted, but
        // the stop line is still logged.
        Amplify.DataStore.query(
            Question::class,
            Where.matches(
                Question.ID.eq(
                    uuid
                )
            )
        )
            .catch { Log.e(TAG, "deleteQuestion failed.", it) }
            .onEach { question ->
                Amplify.DataStore.delete(
                    question,
                )
            }
            .catch { Log.e(TAG, "deleteQuestion failed.", it) }
            .collect {
                Log.i(TAG, "Delete a question $it")
            }
        Log.i(TAG, "deleteQuestion stop $uuid")
    }

    /**
     * Questions are added as they are emitted, so after a failure the returned list holds only
     * those read before it, possibly none.
     */
    suspend fun listQuestions(): ArrayList<Question> {
        val list = ArrayList<Question>()
        Amplify
            .DataStore
            .query(Question::class)
            .catch { Log.e(TAG, "listQuestions query failed", it) }
            .onEach { list.add(it) }
            .catch { Log.e(TAG, "listQuestions onEach failed ", it) }
            .collect {
                Log.i(TAG, "listQuestions loaded $it")
            }
        return list
    }

    suspend fun insertQuestion(question: Question2) {
        // Maps Question2 onto the generated model, keeping its uuid as the id and widening order
        // and drawsDuration to Double.
        val lang = Question.builder()
            .title(question.title)
            .order(question.orderQuestion.toDouble())
            .id(question.uuid.toString())
            .updatedDate(AppUtils.toDateTime(question.updatedAt))
            .fair(question.fairQuestion)
            .drawsDuration(question.drawsDuration.toDouble())
            .build()
        try {
            Amplify.DataStore.save(lang)
            Log.i(TAG, "insertQuestion Amplify OK ${question.uuid}")
        } catch (e: DataStoreException) {
            Log.e(TAG, "insertQuestion new question failed. ${question.uuid}", e)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Marks the question's subscribers as seen in DataStore (see QuestionResetSubscribersTask).
     * Query and save failures are logged, not thrown.
     */
    suspend fun updateQuestionResetNbNewSubscribers(uuid: UUID, updatedTime: Long) {
        // The catch stages are separate QuestionErrorHandler instances, kind 0 for the query and
        // kind 6 for the per-question task; QuestionLogCollector with kind 3 receives each
        // processed question.
        Amplify.DataStore.query(Question::class, Where.matches(Question.ID.eq(uuid.toString())))
            .catch(QuestionErrorHandler(this, null, 0) as suspend FlowCollector<Question>.(Throwable) -> Unit)
            .onEach { QuestionResetSubscribersTask(this, it, updatedTime).run() }
            .catch(QuestionErrorHandler(this, null, 6) as suspend FlowCollector<Question>.(Throwable) -> Unit)
            .collect(QuestionLogCollector(this, 3))
    }

    companion object {
        private const val TAG = "QuestionService"
    }
}
