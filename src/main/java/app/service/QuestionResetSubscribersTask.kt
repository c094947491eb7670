/*
 * Marks a question's current subscriber count as seen. run copies the question with
 * lastSeenNbSubscribers set to nbSubscribers and updatedDate set from updatedTime, then saves the
 * copy.
 */
package app.service

import android.util.Log
import app.sync.AppUtils
import com.amplifyframework.datastore.generated.model.Question
import com.amplifyframework.kotlin.core.Amplify

class QuestionResetSubscribersTask(
    private val service: QuestionService,
    private val question: Question,
    private val updatedTime: Long,
) {
    suspend fun run() {
        Log.i("QuestionService", "--- updateQuestionResetNbNewSubscribers a question start ${question.toString()}")
        val updatedQuestion = question.copyOfBuilder()
            .lastSeenNbSubscribers(question.nbSubscribers ?: 0)
            .updatedDate(AppUtils.toDateTime(updatedTime)).build()

        Amplify.DataStore.save(updatedQuestion)
        // Both logs print the original question, not the saved copy.
        Log.i("QuestionService", "--- updateQuestionResetNbNewSubscribers a question end ${question.toString()}")

    }
}
