/*
 * Deletes the given Question from Amplify DataStore in one suspending call; errors reach the
 * caller.
 */
package app.service

import com.amplifyframework.datastore.generated.model.Question
import com.amplifyframework.kotlin.core.Amplify

class QuestionDeleteContinuation {

    suspend fun run(question: Question) {
        Amplify.DataStore
            .delete(
                question,
            )
    }
}
