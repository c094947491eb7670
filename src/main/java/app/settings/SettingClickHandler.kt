package app.settings

import android.app.Activity
import app.sync.SettingItem
import com.valtenix.android.whosnext.ui.setting.SettingViewModel

class SettingClickHandler(
    private val viewModel: SettingViewModel,
    private val context: Activity,
    private val mode: Int
) : () -> Unit {
    override fun invoke(): Unit = handleClick()

    // Mode 0 starts the in-app purchase, any other mode asks for the notification permission
    fun handleClick() = viewModel.let {
        // Each branch logs its analytics event before starting the flow, so the event is recorded
        // even if the launch then throws.
        when (mode) {
            0 -> {
                it.analyticsService.logEvent(SettingItem.in_app_store_button_buy)
                it.billingService.launchPurchase(context)
            }
            else -> {
                it.analyticsService.logEvent(SettingItem.setting_notification_permisson)
                it.notificationService.requestPermission(context)
            }
        }
    }
}
