/*
 * Suspends while the view model's amplifyService runs signInWithGoogle with the held activity.
 */
package app.auth

import android.app.Activity
import com.valtenix.android.whosnext.ui.auth.AuthEntryViewModel

class ActivitySignInCoroutine(private val viewModel: AuthEntryViewModel, private val activity: Activity) {
    suspend operator fun invoke() {
        viewModel.amplifyService.signInWithGoogle(activity)
    }
}
