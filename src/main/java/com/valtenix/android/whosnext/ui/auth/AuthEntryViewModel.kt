/*
 * Drives the sign-in and sign-up screens by holding their form values as Compose state and
 * exposing whether a user is stored. isAuthenticated comes from the user repository's last user.
 * The form states are replaced through the update methods, which copy the current value with one
 * field changed. A username typed into the sign-up form is also copied into the verification
 * state, so confirming uses the same name.
 */
package com.valtenix.android.whosnext.ui.auth

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

import app.service.AmplifyService
import app.service.LoginState
import app.service.SignUpState
import app.service.VerificationCodeState
import app.sync.UserService
import app.user.UserRepository

class AuthEntryViewModel(
    val amplifyService: AmplifyService,
    private val userService: UserService,
    userRepository: UserRepository
) : ViewModel() {

    // App Login state
    val isAuthenticated = userRepository.observeLastUser()
        .map { it != null }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    val loginState = mutableStateOf(LoginState("demo_user", "PASSWORD_PLACEHOLDER"))
    val signUpState = mutableStateOf(SignUpState("demo_user", "demo.user@mail.example", "PASSWORD_PLACEHOLDER"))
    val confirmState = mutableStateOf(VerificationCodeState("demo_user", ""))
    /**
     * Typed as Any? and starts as an empty string list, so readers must check its type before use.
     */
    val forgotPasswordState = mutableStateOf<Any?>(emptyList<String>())


    /**
     * initUser runs only after the stored session is fetched, so user setup sees the restored session.
     */
    suspend fun restoreSession() {
        amplifyService.isSignedIn2()
        userService.initUser()
    }

    fun updateLoginForm(username: String? = null, password: String? = null) {
        // Username and password are applied as two separate copies, and the second copy starts
        // from the value the first one wrote, so passing both keeps both changes.
        username?.let {
            loginState.value = LoginState.copy(loginState.value, it, null, 2)
        }
        password?.let {
            loginState.value = LoginState.copy(loginState.value, null, it, 1)
        }
    }

    fun updateSignUpForm(username: String? = null, email: String? = null, password: String? = null) {
        // The username goes into both signUpState and confirmState so that the verification step
        // uses the same name as sign-up.
        username?.let {
            signUpState.value = SignUpState.copy(signUpState.value, it, null, null, 6)
            confirmState.value = VerificationCodeState.copy(confirmState.value, it, null, 2)
        }
        email?.let {
            // Each field copy reads signUpState.value after the previous step, so several fields
            // passed together all take effect.
            signUpState.value = SignUpState.copy(signUpState.value, null, it, null, 5)
        }
        password?.let {
            signUpState.value = SignUpState.copy(signUpState.value, null, null, it, 3)
        }
    }
}
