/*
 * Renders the auth entry screen as one centred button inside padded columns, picked by a boolean
 * state. When the state is true, the button clears the local Amplify DataStore. Otherwise it
 * starts Google sign-in with the held activity. Both actions run as coroutines in the supplied
 * scope, so they are cancelled along with that scope.
 */
package app.auth

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.auth.AuthButtonComposable.renderButton
import com.valtenix.android.whosnext.ui.auth.AuthEntryViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AuthEntryContent(
    private val modifier: Modifier,
    private val uiState: State<Boolean>,
    private val scope: CoroutineScope,
    private val viewModel: AuthEntryViewModel,
    private val activity: Activity
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // The outer column applies the caller's modifier plus the scaffold's inner padding, and
        // the inner column centres its children with 10 dp gaps.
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
                // Reading uiState.value here makes the composable recompose when the flag flips,
                // which swaps the button that is shown.
                if (uiState.value) {
                    Button(onClick = { scope.launch { ClearDataStoreCoroutine(viewModel).invoke() } }) {
                        renderButton(AuthButtonComposable.buttonClearLocalData)
                    }
                } else {
                    Button(onClick = { scope.launch { ActivitySignInCoroutine(viewModel, activity).invoke() } }) {
                        renderButton(AuthButtonComposable.buttonGoogleLogin)
                    }
                }
            }
        }
    }
}
