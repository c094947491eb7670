/*
 * Inserts the user through UserService.insertUser, then logs; insertUser swallows save failures,
 * so the log follows those too.
 */
package app.service

import android.util.Log
import app.sync.AppVersion
import app.user.User2

class CreateUserAction(private val service: UserService, private val userData: User2, private val options: AppVersion?)  {
    suspend operator fun invoke() {
        service.insertUser(userData, options)
        Log.i(service.logTag, "Create a user ${userData.userId}" )
    }
}
