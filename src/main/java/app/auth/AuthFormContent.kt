/*
 * Draws either a sign-up form or a verification-code form, picked by index, over padded and
 * centred columns. Each text field reads its value from the cast uiState and sends edits back
 * through an AuthInputHandler, whose index picks the view model field. The button hands off to an
 * AuthNavigationHandler, whose index picks the follow-up action. New handler objects are built on
 * every recomposition, so they hold no state of their own between frames.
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.auth.AuthButtonComposable.renderButton
import app.service.SignUpState
import app.service.VerificationCodeState
import com.valtenix.android.whosnext.ui.auth.AuthEntryViewModel

class AuthFormContent(
    private val index: Int,
    private val modifier: Modifier,
    private val uiState: State<*>,
    private val viewModel: AuthEntryViewModel,
    private val onNavigate: () -> Unit
) {
    @Composable
    fun renderContent(innerPadding: PaddingValues) {
        // Index 0 means sign-up and any other index means verification. uiState must hold the
        // matching type, because the hard cast throws ClassCastException otherwise.
        if (index == 0) {
            val state = uiState.value as SignUpState
            Column(
                modifier = modifier.padding(innerPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Handler indices 2, 3 and 4 map to the sign-up username, email and password
                    // fields in AuthInputHandler.
                    OutlinedTextField(value = state.username, onValueChange = AuthInputHandler(viewModel, 2)::handleInput, label = { AuthFieldLabelComposable.renderTextFieldLabel(AuthFieldLabelComposable.usernameLabel) })
                    OutlinedTextField(value = state.email, onValueChange = AuthInputHandler(viewModel, 3)::handleInput, label = { AuthFieldLabelComposable.renderTextFieldLabel(AuthFieldLabelComposable.emailLabel) })
                    // The password field masks its text and asks for a password keyboard, but it
                    // still stores the plain string.
                    OutlinedTextField(
                        value = state.password,
                        onValueChange = AuthInputHandler(viewModel, 4)::handleInput,
                        label = { AuthFieldLabelComposable.renderTextFieldLabel(AuthFieldLabelComposable.passwordLabel) },
                        visualTransformation = PasswordVisualTransformation(),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
                    )
                    // Navigation index 2 runs AuthMethodCheckAction on the view model scope.
                    Button(onClick = AuthNavigationHandler(viewModel, onNavigate, 2)::invoke) { renderButton(AuthButtonComposable.buttonSignUp) }
                }
            }
        } else {
            val state = uiState.value as VerificationCodeState
            Column(
                modifier = modifier.padding(innerPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Index 5 falls into AuthInputHandler's else branch, which replaces
                    // confirmState with a copy that holds the new code.
                    OutlinedTextField(value = state.code, onValueChange = AuthInputHandler(viewModel, 5)::handleInput, label = { AuthFieldLabelComposable.renderTextFieldLabel(AuthFieldLabelComposable.verificationCodeLabel) })
                    // Index 3 takes AuthNavigationHandler's else branch, which runs
                    // AuthFlagCheckAction.
                    Button(onClick = AuthNavigationHandler(viewModel, onNavigate, 3)::invoke) { renderButton(AuthButtonComposable.buttonVerify) }
                }
            }
        }
    }
}
