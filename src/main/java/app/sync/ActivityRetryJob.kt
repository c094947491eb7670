/*
 * When run, records an app session for the held activity through the manager.
 */
package app.sync

import android.app.Activity

internal class ActivityRetryJob(
    private val manager: InAppFeedback,
    private val activity: Activity,
) {
    suspend fun run() {
        manager.recordAppSession(activity)
    }
}
