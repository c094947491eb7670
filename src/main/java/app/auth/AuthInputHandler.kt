/*
 * Routes one text field edit into the view model, with the index picking the target: 0 and 1 go to
 * the login form, 2 to 4 go to the sign-up form, and any other value sets the verification code.
 */
package app.auth

import app.service.VerificationCodeState
import com.valtenix.android.whosnext.ui.auth.AuthEntryViewModel

class AuthInputHandler(private val viewModel: AuthEntryViewModel, private val index: Int) {
    fun handleInput(s: String) {
        when (index) {
            0 -> viewModel.updateLoginForm(username = s)
            1 -> viewModel.updateLoginForm(password = s)
            2 -> viewModel.updateSignUpForm(username = s)
            3 -> viewModel.updateSignUpForm(email = s)
            4 -> viewModel.updateSignUpForm(password = s)
            else -> viewModel.confirmState.value = VerificationCodeState.copy(viewModel.confirmState.value, null, s, 1)
        }
    }
}
