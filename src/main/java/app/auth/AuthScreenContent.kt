/*
 * Picks which auth screen to compose by index: 0 shows login, 1 shows the verification code, and
 * any other value shows reset password. Each screen gets the same callbacks, modifier and view
 * model.
 */
package app.auth

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.runtime.currentComposer
import td.AppHelpers.loginScreen
import td.AppHelpers.resetPasswordScreen
import td.AppHelpers.verificationCodeScreen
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
        when (index) {
            // Each call also gets the current composer and two zero integer arguments, in that
            // trailing order.
            0 -> loginScreen(onNavigate, modifier, viewModel, onDone, currentComposer, 0, 0)
            1 -> verificationCodeScreen(onNavigate, modifier, viewModel, onDone, currentComposer, 0, 0)
            else -> resetPasswordScreen(onNavigate, modifier, viewModel, onDone, currentComposer, 0, 0)
        }
    }
}
