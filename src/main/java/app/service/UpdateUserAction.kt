/*
 * Saves a cloud User straight to the DataStore, then logs; errors reach the caller, which
 * updateUserToCloud catches.
 */
package app.service

import android.util.Log
import com.amplifyframework.datastore.generated.model.User
import com.amplifyframework.kotlin.core.Amplify

class UpdateUserAction(private val service: UserService, private val user: User) {
    suspend operator fun invoke() {
        Amplify.DataStore.save(user)
        Log.i(service.logTag, "Update a user $user")
    }
}
