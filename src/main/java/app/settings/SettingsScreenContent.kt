/*
 * Composable callable that draws SettingsScreen for the current user. It wires each screen
 * callback to a handler object built from the view model, coroutine scope, activity and navigation
 * callback. Handlers of one class are told apart by the integer passed last, so SettingsLauncher 0
 * to 4 and SettingClickHandler 0 and 1 are separate cases.
 */
package app.settings

import android.app.Activity
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.dispatch.DispatchLambda
import app.dispatch2.MultiCaseLambda
import app.draw.ActionLambda
import app.screens.SettingsScreen
import app.user.User2
import com.valtenix.android.whosnext.ui.setting.SettingViewModel
import kotlinx.coroutines.CoroutineScope

class SettingsScreenContent(
    private val viewModel: SettingViewModel,
    private val modifier: Modifier,
    private val uiState: State<User2?>,
    private val onNavigate: () -> Unit,
    private val scope: CoroutineScope,
    private val activity: Activity,
    private val appVersion: String,
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // Reading State.value inside composition makes the screen recompose when the user changes.
        val state = uiState.value
        // The displayed version and version code are fixed literals, and appVersion reaches only
        // the processing-time handler; onSelectFollowSlot gets no handler.
        SettingsScreen(
            modifier = modifier.padding(innerPadding),
            state = state,
            version = "1.3.7",
            versionCode = 126,
            onLogout = DispatchLambda(29, viewModel),
            onUpdateSettingField = ActionLambda(viewModel, 5, onNavigate),
            onRequestGmailAuth = SettingsLauncher(scope, viewModel, 0),
            onRowgmailEmailChange = SettingsLauncher(scope, viewModel, 1),
            onmessengerGmailEmailChange = SettingsLauncher(scope, viewModel, 2),
            onimportantMessagesEmailChange = SettingsLauncher(scope, viewModel, 3),
            onCancel = SettingClickHandler(viewModel, activity, 1),
            onfollowUpEmailChange = SettingsLauncher(scope, viewModel, 4),
            onPlanClicked = MultiCaseLambda(scope, viewModel, activity, 20),
            onSelectFollowSlot = null,
            onPurchaseClicked = SettingClickHandler(viewModel, activity, 0),
            onRowupdateEmailProcessingTime = app.action.ActionLambda(scope, viewModel, activity, appVersion, 7),
        )
    }
}
