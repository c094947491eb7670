package app.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import app.auth.AuthButtonComposable.renderButton

/**
 * Button contents of the session screen (app.ui.compose.ScreenLambda case 1): first labels the
 * log-out button, second the button that clears local data.
 */
object AuthButtonContents {
    val first: @Composable RowScope.() -> Unit = { renderButton(AuthButtonComposable.buttonLogOutConfirm) }
    val second: @Composable RowScope.() -> Unit = { renderButton(AuthButtonComposable.buttonClearLocalData) }
}
