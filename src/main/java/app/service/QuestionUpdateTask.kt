/*
 * Saves the given question to the Amplify DataStore unchanged, logging before and after. Save
 * errors are not caught here.
 */
package app.service

import android.util.Log
import com.amplifyframework.datastore.generated.model.Question
import com.amplifyframework.kotlin.core.Amplify

class QuestionUpdateTask(
    private val service: QuestionService,
    private val question: Question,
) {
    suspend fun run() {
        Log.i("QuestionService", "Update a question start ${question.toString()}")
        Amplify.DataStore.save(question)
        Log.i("QuestionService", "Update a question end ${question.toString()}")
    }
}
