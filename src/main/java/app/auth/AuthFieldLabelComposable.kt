/*
 * Turns an integer field id into the label Text for an auth text field; an unmatched id emits
 * nothing.
 */
package app.auth

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object AuthFieldLabelComposable {

    const val emailLabel = 0
    const val passwordLabel = 1
    const val usernameLabel = 2
    /**
     * Shares its text with passwordLabel, as usernameFallbackLabel does with usernameLabel, yet
     * each keeps a separate id.
     */
    const val passwordFieldLabel = 3
    const val verificationCodeLabel = 4
    const val usernameFallbackLabel = 5

    @Composable
    fun renderTextFieldLabel(index: Int) {
        when (index) {
            emailLabel -> Text("Email")
            passwordLabel -> Text("Password")
            usernameLabel -> Text("Username")
            passwordFieldLabel -> Text("Password")
            verificationCodeLabel -> Text("Verification Code")
            usernameFallbackLabel -> Text("Username")
        }
    }
}
