/*
 * Suspending extension whose settings refresh consists only of clearing the view model's data
 * store.
 */
package app.settings

import com.valtenix.android.whosnext.ui.setting.SettingViewModel

suspend fun SettingViewModel.refreshSettings(): Unit {
    this.clearDataStore()
}
