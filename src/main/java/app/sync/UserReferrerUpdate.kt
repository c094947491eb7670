@file:JvmName("UserReferrerUpdate")
package app.sync

import app.user.User2
import app.user.UserRepository
import app.util.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The body of UserService.updateUserInstallReferrerUrl, which R8 inlined into
 * InstallReferrerCoroutine: the user's row gets the raw install referrer, written on IO and not
 * awaited. Every other field is copied (mask 15871 is all fields but referrerUrl).
 */
fun updateUserInstallReferrerUrl(userRepository: UserRepository, user: User2, referrerUrl: String) {
    CoroutineScope(DispatcherProvider.io).launch {
        userRepository.updateUser(User2.copy(user, 0L, null, null, null, null, false, referrerUrl, 0L, null, null, 15871))
    }
}
