/*
 * Suspends while the view model shares its draws through the given activity.
 */
package app.draw

import android.app.Activity
import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel

internal suspend fun shareDrawsEntry(model: DrawEntryViewModel, activity: Activity) {
    model.shareDraws(activity)
}
