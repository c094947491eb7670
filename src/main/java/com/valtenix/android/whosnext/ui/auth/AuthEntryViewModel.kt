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
    private val amplifyService: AmplifyService,
    private val userService: UserService,
    userRepository: UserRepository
) : ViewModel() {

    // App Login state
    val isAuthenticated = userRepository.observeLastUser()
        .map { it != null }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    val loginState = mutableStateOf(LoginState(username = "demo_user", password = "PASSWORD_PLACEHOLDER"))
    val signUpState = mutableStateOf(SignUpState(username = "demo_user", email="demo.user@mail.example", password = "PASSWORD_PLACEHOLDER"))
    val confirmState = mutableStateOf(VerificationCodeState(username = "demo_user", verificationCode = ""))
    val forgotPasswordState = mutableStateOf(emptyList<String>())


    /**
     * initUser runs only after loadStoredSession returns, so user setup sees the restored session.
     */
    suspend fun restoreSession() {
        amplifyService.loadStoredSession()
        userService.initUser()
    }

    /**
     * A null argument leaves that field as it is. Each non-null one replaces the state with a
     * copy, so observers get a new value.
     */
    fun updateLoginForm(username: String? = null, password: String? = null) {
        username?.let {
            loginState.value = loginState.value.copy(username = it)
        }
        password?.let {
            loginState.value = loginState.value.copy(password = it)
        }
    }

    fun updateSignUpForm(username: String? = null, email: String? = null, password: String? = null) {
        username?.let {
            signUpState.value = signUpState.value.copy(username = it)
            // The username is mirrored into confirmState so the verification step uses the name
            // typed at sign-up.
            confirmState.value = confirmState.value.copy(username = it)
        }
        email?.let {
            signUpState.value = signUpState.value.copy(email = it)
        }
        password?.let {
            signUpState.value = signUpState.value.copy(password = it)
        }
    }
}
