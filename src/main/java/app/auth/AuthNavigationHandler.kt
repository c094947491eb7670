/*
 * Starts one auth follow-up action per button press, picked by index: 0 runs the state check, 1
 * signs out and then navigates, 2 runs the method check, and any other value runs the flag check.
 */
package app.auth

import androidx.lifecycle.viewModelScope
import com.valtenix.android.whosnext.ui.auth.AuthEntryViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AuthNavigationHandler(
    private val viewModel: AuthEntryViewModel,
    private val onNavigate: () -> Unit,
    private val index: Int
) {
    fun invoke() {
        when (index) {
            // Launching in viewModelScope on the main dispatcher lets the action outlive the
            // composable that started it, and it begins on the UI thread.
            0 -> viewModel.viewModelScope.launch(Dispatchers.Main) { AuthStateCheckAction(viewModel, onNavigate).invoke() }
            1 -> viewModel.viewModelScope.launch(Dispatchers.Main) { ClearAndNavigateCoroutine(viewModel, onNavigate).invoke() }
            2 -> viewModel.viewModelScope.launch(Dispatchers.Main) { AuthMethodCheckAction(viewModel, onNavigate).invoke() }
            else -> viewModel.viewModelScope.launch(Dispatchers.Main) { AuthFlagCheckAction(viewModel, onNavigate).invoke() }
        }
    }
}
