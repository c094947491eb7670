/*
 * Draws a column of four buttons inside the scaffold padding, each click calling one of the
 * injected navigation callbacks. The class keeps no state, so which screen opens, and when, is
 * decided entirely by those callbacks.
 */
package app.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.auth.AuthButtonComposable.renderButton

/**
 * Content of the auth menu (td.AppHelpers.authNavHost): one button per auth screen, labelled with
 * the AuthButtonComposable navigate texts. No file holds the original lambda, only its call.
 */
class AuthNavHostContent(
    private val modifier: Modifier,
    private val navigateSessionScreen: () -> Unit,
    private val navigateSignUpScreen: () -> Unit,
    private val navigateLoginScreen: () -> Unit,
    private val navigateVerificationCodeScreen: () -> Unit
) {
    /**
     * Takes the padding the scaffold computed for its content.
     */
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // The padding is added to the caller's modifier, so its own modifiers still apply.
        Column(
            modifier = modifier.padding(innerPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Full width lets CenterHorizontally centre the buttons, spaced 10 dp apart.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The buttons appear in the order of these calls: session, sign-up, log-in,
                // verification code.
                Button(onClick = navigateSessionScreen) { renderButton(AuthButtonComposable.buttonNavigateSession) }
                Button(onClick = navigateSignUpScreen) { renderButton(AuthButtonComposable.buttonNavigateSignUp) }
                Button(onClick = navigateLoginScreen) { renderButton(AuthButtonComposable.buttonNavigateLogin) }
                Button(onClick = navigateVerificationCodeScreen) {
                    renderButton(AuthButtonComposable.buttonNavigateVerificationCode)
                }
            }
        }
    }
}
