/*
 * Signs out through amplifyService and then calls onNavigate, so if sign-out throws, navigation
 * never happens.
 */
package app.auth

import com.valtenix.android.whosnext.ui.auth.AuthEntryViewModel

class ClearAndNavigateCoroutine(
    private val viewModel: AuthEntryViewModel,
    private val onNavigate: () -> Unit
) {
    suspend operator fun invoke() {
        viewModel.amplifyService.signOut()
        onNavigate()
    }
}
