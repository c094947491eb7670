/*
 * Handles a tap on a settings row. It logs an analytics event for the setting item, then starts
 * either the billing flow or the notification permission request with the held activity, depending
 * on the mode fixed at construction.
 */
package app.settings

import android.app.Activity
import app.sync.SettingItem
import com.valtenix.android.whosnext.ui.setting.SettingViewModel

class SettingClickHandler(
    private val viewModel: SettingViewModel,
    private val context: Activity,
    private val mode: Int
) : () -> Unit {
    override fun invoke() {
        handleClick()
    }

    // Mode 0 starts the in-app purchase, any other mode asks for the notification permission
    fun handleClick() = viewModel.let {
        // Analytics logging runs before each launch call.
        when (mode) {
            0 -> {
                it.analyticsService.logSettingEvent(SettingItem.in_app_store_button_buy)
                it.billingService.launchBillingFlow(context)
            }
            else -> {
                it.analyticsService.logSettingEvent(SettingItem.setting_notification_permisson)
                it.notificationService.requestNotificationPermission(context)
            }
        }
    }
}
