package app.auth

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import authscreens.loginScreen
import authscreens.resetPasswordScreen
import authscreens.verificationCodeScreen
import com.valtenix.android.whosnext.ui.auth.AuthEntryViewModel

class AuthScreenContent(
    private val index: Int,
    private val onNavigate: () -> Unit,
    private val modifier: Modifier,
    private val viewModel: AuthEntryViewModel,
    private val onDone: () -> Unit
) {
    @Composable
    fun render() {
        // Any index other than 0 or 1, including negatives, shows the reset-password screen. Every
        // screen gets the same callbacks.
        when (index) {
            0 -> loginScreen(onNavigate, modifier, viewModel, onDone)
            1 -> verificationCodeScreen(onNavigate, modifier, viewModel, onDone)
            else -> resetPasswordScreen(onNavigate, modifier, viewModel, onDone)
        }
    }
}
