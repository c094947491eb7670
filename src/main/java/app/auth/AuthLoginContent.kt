/*
 * Draws the log-in form as Scaffold content: an outer column applies the scaffold padding, and an
 * inner column stacks and centres the two fields and two buttons. Field values are read from the
 * login state on every recomposition, and edits go back through the view model, so the fields only
 * show text that the view model has written into that state. The class holds no state of its own;
 * everything it shows comes from uiState.
 */
package app.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material3.Button
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.auth.AuthButtonComposable.renderButton
import app.service.LoginState
import com.valtenix.android.whosnext.ui.auth.AuthEntryViewModel

/**
 * Log-in form (content of td.AppHelpers.signUpScreen, which reads the view model's loginState):
 * username and password write the login state through AuthInputHandler 0 and 1, the button signs
 * in (AuthNavigationHandler 0) and then goes to the session screen, the text button leads to
 * sign-up. No file holds the original lambda, only its call.
 */
class AuthLoginContent(
    private val modifier: Modifier,
    private val navigateSignUpScreen: () -> Unit,
    private val uiState: State<LoginState>,
    private val viewModel: AuthEntryViewModel,
    private val navigateSessionScreen: () -> Unit
) {
    /**
     * Called with the padding the scaffold computed for its content.
     */
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // Reading value here subscribes this content to the state, so each change to the login
        // state recomposes the form.
        val state = uiState.value
        // The caller's modifier gets the padding, so screen-level modifiers still apply.
        Column(
            modifier = modifier.padding(innerPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Fills the width so that CenterHorizontally centres the controls on screen, 10 dp
            // apart.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // value comes only from the state, so typed text appears only once handler 0 has
                // stored it as the username.
                OutlinedTextField(
                    value = state.username,
                    onValueChange = AuthInputHandler(viewModel, 0)::handleInput,
                    label = { AuthFieldLabelComposable.renderTextFieldLabel(AuthFieldLabelComposable.usernameFallbackLabel) }
                )
                // The transformation only masks what is drawn; the state still holds the password
                // in plain text.
                OutlinedTextField(
                    value = state.password,
                    onValueChange = AuthInputHandler(viewModel, 1)::handleInput,
                    label = { AuthFieldLabelComposable.renderTextFieldLabel(AuthFieldLabelComposable.passwordFieldLabel) },
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
                )
                // A new handler is built on each recomposition; it is the handler, not this class,
                // that also receives navigateSessionScreen.
                Button(onClick = AuthNavigationHandler(viewModel, navigateSessionScreen, 0)::invoke) {
                    renderButton(AuthButtonComposable.buttonLogin)
                }
                // Goes straight to sign-up through the callback, with no view-model call.
                TextButton(onClick = navigateSignUpScreen) { renderButton(AuthButtonComposable.buttonAccountPrompt) }
            }
        }
    }
}
