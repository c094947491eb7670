package app.auth

import com.valtenix.android.whosnext.ui.auth.AuthEntryViewModel

// Loads the question list from AmplifyService into forgotPasswordState
class UserLoadAction(val model: AuthEntryViewModel) {
    suspend operator fun invoke(){
        // Suspends until the list arrives, then replaces the whole state value.
        model.forgotPasswordState.value = model.amplifyService.getQuestionList()
    }
}
