/*
 * Keeps the loading state true while the model creates the draw for the given joined flag. If
 * creation fails, it launches a toast built from the activity and draw id.
 */
package app.draw

import android.app.Activity
import androidx.compose.runtime.MutableState
import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun drawJoinCoroutine(
    model: DrawEntryViewModel,
    isJoined: Boolean,
    loadingState: MutableState<Boolean>,
    activity: Activity,
    drawId: String
) {
    loadingState.value = true

    // Resolve success/failure directly from the strictly-typed boolean return!
    val joinSucceeded = model.createDraw(isJoined)

    loadingState.value = false


    if (!joinSucceeded) {
        // The toast runs in a new main-dispatcher scope, so this function returns without waiting
        // for it.
        CoroutineScope(Dispatchers.Main).launch(
            block = ShowToastSuspend(activity, drawId, null) as suspend CoroutineScope.() -> Unit
        )
    }

}
