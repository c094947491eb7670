package app.draw

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shows the message as a long toast on the activity. It may be called from any thread: the toast
 * is posted on the main dispatcher. kind tells the callers' actions apart and does not change
 * the body.
 */
class ActivityLaunchAction(
    private val message: String,
    private val activity: Activity,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        CoroutineScope(Dispatchers.Main).launch(block = ShowToastSuspend(activity, message, null) as suspend CoroutineScope.() -> Unit)
    }
}
