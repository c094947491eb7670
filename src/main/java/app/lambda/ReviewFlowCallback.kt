package app.lambda

import android.app.Activity
import app.sync.ActivityRetryJob
import app.sync.InAppFeedback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The feedback store of the in-app review flow: whatever the flow reports (done, cancelled or
 * failed), the app session is recorded, as it is after the store page opens.
 */
class ReviewFlowCallback(
    private val manager: InAppFeedback,
    private val activity: Activity,
) : (Boolean) -> Unit {
    override fun invoke(reviewed: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            ActivityRetryJob(manager, activity).run()
        }
    }
}
