/*
 * Logs a Hub stream failure under the owner's log tag, labelled by its kind.
 */
package app.service

import android.util.Log

class HubLogErrorHandler(
    private val owner: AmplifyService,
    private val kind: Int
) {
    suspend fun handle(throwable: Throwable) {
        // Kinds other than 0 and 1 log nothing.
        when (kind) {
            0 -> {
                Log.e(owner.logTag, "HubChannel.LOGGING $throwable")
            }
            1 -> {
                Log.e(owner.logTag, "DATASTORE $throwable")
            }
        }

    }
}
