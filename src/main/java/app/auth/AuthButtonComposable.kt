/*
 * Turns an integer button id into the label text shown inside a Row, so callers pass one of the
 * constants below rather than a string.
 */
package app.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object AuthButtonComposable {

    /**
     * Ids run contiguously from 0 to 11, and each one is matched by exactly one branch of
     * renderButton.
     */
    const val buttonLogOut = 0
    const val buttonSignUp = 1
    const val buttonLogin = 2
    const val buttonAccountPrompt = 3
    const val buttonVerify = 4
    const val buttonGoogleLogin = 5
    const val buttonNavigateSession = 6
    const val buttonNavigateSignUp = 7
    const val buttonNavigateLogin = 8
    const val buttonNavigateVerificationCode = 9
    const val buttonLogOutConfirm = 10
    const val buttonClearLocalData = 11

    @Composable
    fun RowScope.renderButton(index: Int) {
        // With no else branch, any index outside 0 to 11 emits no Text; as a RowScope extension it
        // is callable only from Row content such as a button body.
        when (index) {
            buttonLogOut -> Text("Log out, create new user")
            buttonSignUp -> Text("Sign Up")
            buttonLogin -> Text("Login")
            buttonAccountPrompt -> Text("Don't have an account? Sign up.")
            buttonVerify -> Text("Verify")
            buttonGoogleLogin -> Text("Log by google")
            buttonNavigateSession -> Text("navigateSessionScreen")
            buttonNavigateSignUp -> Text("navigateSignUpScreen")
            buttonNavigateLogin -> Text("navigateLoginScreen")
            buttonNavigateVerificationCode -> Text("navigateVerificationCodeScreen")
            buttonLogOutConfirm -> Text("Log Out")
            buttonClearLocalData -> Text("clear local data")
        }
    }
}
