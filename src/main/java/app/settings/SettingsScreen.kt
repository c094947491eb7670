package app.settings

import android.app.Activity
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.valtenix.android.whosnext.R
import com.valtenix.android.whosnext.ui.setting.SettingViewModel

/**
 * The `setting` route: a top bar with the title and a back button, and SettingsScreenContent in the
 * scaffold. onResetConsent runs after the privacy row has logged its event; the store listing the
 * rate row opens is Common_PlayStore_URL.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(viewModel: SettingViewModel, onNavigateUp: () -> Unit, onResetConsent: () -> Unit) {
    val uiState = viewModel.state.collectAsState()
    val scope = rememberCoroutineScope()
    val activity = LocalContext.current as Activity
    val content = SettingsScreenContent(viewModel, Modifier, uiState, onResetConsent, scope, activity, stringResource(R.string.Common_PlayStore_URL))
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(SettingsConstants.settingsTitleRes)) },
                navigationIcon = {
                    IconButton(onClick = onNavigateUp) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) }
                },
            )
        },
    ) { innerPadding -> content(innerPadding) }
}
