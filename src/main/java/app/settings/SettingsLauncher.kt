package app.settings

import com.valtenix.android.whosnext.ui.setting.SettingViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The settings actions that only need the view model, launched in the screen's scope: mode 0
 * clears the synced data and mode 1 logs out (on IO: it deletes the local data in plain Room
 * calls). The content draws no row for the other modes, so they launch nothing.
 */
class SettingsLauncher(
    private val scope: CoroutineScope,
    private val viewModel: SettingViewModel,
    private val mode: Int
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> scope.launch { viewModel.refreshSettings() }
            1 -> scope.launch(Dispatchers.IO) { viewModel.logout() }
        }
    }
}
