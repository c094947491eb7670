/*
 * Looks up the Question whose id is questionUuid and reports each match as text on the log flow of
 * owner.fallbackStore, with errors sent to its error flow.
 */
package app.service

import android.util.Log
import com.amplifyframework.core.model.query.Where
import com.amplifyframework.datastore.generated.model.Question
import com.amplifyframework.kotlin.core.Amplify
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import java.util.UUID

class QuestionSeenDateUpdate(private val owner: AmplifyService, private val questionUuid: UUID) {

    suspend fun run() {
        val questionService = owner.fallbackStore

        Log.i("QuestionService", "Start updateQuestionSubscriptionLastSeenDate $questionUuid")
        Amplify.DataStore.query(
            Question::class,
            Where.matches(Question.ID.eq(questionUuid.toString()))
        ).onEach {
            questionService.log.emit("updateQuestionSubscriptionLastSeenDate ${it.id}")
        }.catch { e ->
            Log.e("QuestionService", "updateQuestionSubscriptionLastSeenDate failed $questionUuid", e)
            // This catch is downstream of onEach, so it handles query failures and log emit
            // failures alike, and run then returns normally.
            questionService.error.emit("catch error updateCreate  1: ${e.message}")
        }.collect {
            questionService.log.emit("update $it")
        }
    }
}
