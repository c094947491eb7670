package app.auth

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.sync.AppScreen

/**
 * Initial states of the auth route's panes (util.AuthUtils.AuthNavHost), kept with
 * rememberSaveable: kind 0 the auth screen shown in the second pane (an AppScreen name, first the
 * log-in management screen), kind 1 the email the route was opened with, kind 2 whether the first
 * pane (the auth menu) is folded away. No file holds the original initializers, only their use.
 */
class AuthPaneStateInit(private val kind: Int, private val email: String?) : () -> MutableState<*> {
    override fun invoke(): MutableState<*> {
        return when (kind) {
            0 -> mutableStateOf(AppScreen.LoginManagementScreen.name)
            1 -> mutableStateOf(email ?: "")
            else -> mutableStateOf(false)
        }
    }
}
