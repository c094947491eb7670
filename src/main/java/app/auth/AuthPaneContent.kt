package app.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.key
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.sync.AppScreen
import com.valtenix.android.whosnext.ui.auth.AuthEntryViewModel
import td.AppHelpers

/**
 * The two panes of the auth route (util.AuthUtils.AuthNavHost); no file holds the original
 * lambdas, only their calls. The first pane (constructor with the width class first) is the auth
 * menu, td.AppHelpers.authNavHost: its back arrow leaves the route, its buttons choose the screen of
 * the second pane and, on a compact width (class 0), fold the menu away. The second pane
 * (constructor with the screen state first) shows the chosen screen: LoginManagementScreen
 * authEntryScreen (Google sign-in or clearing local data), LoginScreen signUpScreen (the log-in
 * form), SessionScreen loginScreen (the signed-in session), SignUpScreen verificationCodeScreen
 * (the sign-up form), VerificationCodeScreen resetPasswordScreen (the confirmation-code form); the
 * screens' own navigation moves between them. Its back arrow brings a folded menu back, else
 * leaves the route. An email the route was opened with fills the log-in username and the sign-up
 * email once.
 */
class AuthPaneContent private constructor(
    private val kind: Int,
    private val widthSizeClass: Int,
    private val screenState: MutableState<String>,
    private val emailState: MutableState<String>,
    private val paneToggleState: MutableState<Boolean>,
    private val navController: NavHostController
) {
    constructor(
        widthSizeClass: Int,
        screenState: MutableState<String>,
        emailState: MutableState<String>,
        paneToggleState: MutableState<Boolean>,
        navController: NavHostController
    ) : this(0, widthSizeClass, screenState, emailState, paneToggleState, navController)

    constructor(
        screenState: MutableState<String>,
        emailState: MutableState<String>,
        widthSizeClass: Int,
        paneToggleState: MutableState<Boolean>,
        navController: NavHostController
    ) : this(1, widthSizeClass, screenState, emailState, paneToggleState, navController)

    private fun show(screen: AppScreen) {
        screenState.value = screen.name
    }

    private fun choose(screen: AppScreen) {
        show(screen)
        if (widthSizeClass == 0) {
            paneToggleState.value = true
        }
    }

    private fun back() {
        if (widthSizeClass == 0 && paneToggleState.value) {
            paneToggleState.value = false
        } else {
            navController.popBackStack()
        }
    }

    @Composable
    operator fun invoke() {
        if (kind == 0) {
            AppHelpers.authNavHost(
                { navController.popBackStack() }, null,
                { choose(AppScreen.SessionScreen) }, { choose(AppScreen.SignUpScreen) },
                { choose(AppScreen.LoginScreen) }, { choose(AppScreen.VerificationCodeScreen) },
                currentComposer, 0, 2
            )
            return
        }
        val model = hiltViewModel<AuthEntryViewModel>()
        val email = emailState.value
        LaunchedEffect(email) {
            if (email.isNotEmpty()) {
                model.updateLoginForm(username = email)
                model.updateSignUpForm(email = email)
                emailState.value = ""
            }
        }
        val screen = screenState.value
        key(screen) {
            val composer = currentComposer
            when (screen) {
                AppScreen.LoginScreen.name -> AppHelpers.signUpScreen(
                    ::back, null, model, { show(AppScreen.SessionScreen) }, { show(AppScreen.SignUpScreen) }, composer, 0, 2
                )
                AppScreen.SessionScreen.name -> AppHelpers.loginScreen(::back, null, model, { show(AppScreen.LoginScreen) }, composer, 0, 2)
                AppScreen.SignUpScreen.name -> AppHelpers.verificationCodeScreen(
                    ::back, null, model, { show(AppScreen.VerificationCodeScreen) }, composer, 0, 2
                )
                AppScreen.VerificationCodeScreen.name -> AppHelpers.resetPasswordScreen(
                    ::back, null, model, { show(AppScreen.LoginScreen) }, composer, 0, 2
                )
                else -> AppHelpers.authEntryScreen(::back, null, model, composer, 0, 2)
            }
        }
    }
}
