/*
 * Has the draw entry model share its draw URL through the given activity.
 */
package app.draw

import android.app.Activity
import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel

suspend fun drawEntryStartCoroutine(
    model: DrawEntryViewModel,
    activity: Activity
){

    model.shareDrawUrl(activity)

}
