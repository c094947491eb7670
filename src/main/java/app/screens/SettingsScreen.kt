package app.screens

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.settings.LogoutDialogLambda
import app.user.User2
import com.valtenix.android.whosnext.R

/**
 * The settings rows. The callbacks are typed () -> Any? because the merged lambdas the content
 * passes return Any?. The parameter names are those SettingsScreenContent passes; what each one does:
 * onLogout logs the feedback-mail event (the row then opens a mail), onUpdateSettingField logs the
 * privacy event and opens the consent form, onRequestGmailAuth clears the synced data,
 * onRowgmailEmailChange logs out (after the confirmation dialog), onCancel asks for the notification
 * permission, onPlanClicked signs in with Google, onPurchaseClicked buys the no-ads product and
 * onRowupdateEmailProcessingTime opens the store listing. The other callbacks draw no row.
 */
@Composable
fun SettingsScreen(
    modifier: Modifier = Modifier,
    state: User2?,
    version: String,
    versionCode: Int,
    onLogout: () -> Any?,
    onUpdateSettingField: () -> Any?,
    onRequestGmailAuth: () -> Any?,
    onRowgmailEmailChange: () -> Any?,
    onmessengerGmailEmailChange: () -> Any?,
    onimportantMessagesEmailChange: () -> Any?,
    onCancel: () -> Any?,
    onfollowUpEmailChange: () -> Any?,
    onPlanClicked: () -> Any?,
    onSelectFollowSlot: (() -> Any?)?,
    onPurchaseClicked: () -> Any?,
    onRowupdateEmailProcessingTime: () -> Any?,
) {
    val context = LocalContext.current
    var logoutDialog by remember { mutableStateOf(false) }
    Column(modifier = modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
        SettingRow("Account", state?.email ?: "")
        SettingRow("Sign in with Google", null, onPlanClicked)
        if (state != null) {
            SettingRow("Log out", null) { logoutDialog = true }
        }
        SettingRow("Clear synced data", null, onRequestGmailAuth)
        SettingRow("Notifications", null, onCancel)
        SettingRow("Remove ads", null, onPurchaseClicked)
        SettingRow("Rate the app", null, onRowupdateEmailProcessingTime)
        SettingRow("Contact us", null) {
            onLogout()
            val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " " + version)
            try {
                context.startActivity(mail)
            } catch (e: ActivityNotFoundException) {
            }
        }
        SettingRow("Privacy", null, onUpdateSettingField)
        SettingRow("Version", "$version ($versionCode)")
    }
    if (state != null) {
        SettingsContent({ logoutDialog = false }, { logoutDialog = false; onRowgmailEmailChange() }, state, logoutDialog)
    }
}

/** The logout confirmation, shown while enabled is true. */
@Composable
fun SettingsContent(onDismiss: () -> Unit, onConfirm: () -> Unit, account: User2, enabled: Boolean) {
    if (enabled) {
        @Suppress("UNCHECKED_CAST")
        (LogoutDialogLambda(onDismiss, R.string.Auth_Logout_Confimration_Title, account, onConfirm) as @Composable () -> Unit)()
    }
}

@Composable
private fun SettingRow(title: String, value: String?, onClick: (() -> Any?)? = null) {
    val rowModifier = if (onClick != null) Modifier.clickable { onClick() } else Modifier
    Column(modifier = rowModifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)) {
        Text(title, style = MaterialTheme.typography.bodyLarge)
        if (value != null) {
            Text(value, style = MaterialTheme.typography.bodyMedium)
        }
    }
    HorizontalDivider()
}
