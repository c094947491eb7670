/*
 * Removes the given Draw from Amplify DataStore in one suspending call, returning nothing.
 */
package app.service

import com.amplifyframework.datastore.generated.model.Draw
import com.amplifyframework.kotlin.core.Amplify

class DrawDeleteContinuation {

    suspend fun run(draw: Draw) {
        Amplify.DataStore
            .delete(
                draw
            )
    }
}
