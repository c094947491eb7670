/*
 * Suspending extension whose permission request just calls the view model's signIn with the
 * activity.
 */
package app.settings

import android.app.Activity
import com.valtenix.android.whosnext.ui.setting.SettingViewModel

suspend fun SettingViewModel.requestPermission(activity: Activity): Unit {
    this.signIn(activity)
}
