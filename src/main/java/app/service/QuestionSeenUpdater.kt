/*
 * Marks a Question in Amplify DataStore as just seen, saving a copy whose subscriberLastSeenDate
 * and updatedDate hold the same current time.
 */
package app.service

import android.util.Log
import app.sync.AppUtils
import com.amplifyframework.datastore.generated.model.Question
import com.amplifyframework.kotlin.core.Amplify
import java.time.Instant

class QuestionSeenUpdater(
    private val questionService: QuestionService
) {
    suspend fun update( question: Question) {
        val date = AppUtils.toDateTime(Instant.now().toEpochMilli())
        Amplify.DataStore.save(question.copyOfBuilder().subscriberLastSeenDate(date).updatedDate( date).build())
        // The logged object is the question passed in, not the saved copy.
        Log.i(TAG, "Update a updateQuestionSubscriptionLastSeenDate $question")
    }

    companion object {
        private const val TAG = "QuestionService"
    }

}
