package app.auth

import com.valtenix.android.whosnext.ui.auth.AuthEntryViewModel

// Confirms the sign-up with the current code, then calls onDone
class AuthFlagCheckAction(val model: AuthEntryViewModel, val onDone: () -> Unit) {
    suspend operator fun invoke(){
        val verfificationCode = model.amplifyService
            .confirmSignUp(model.confirmState.value)
        // onDone runs after confirmSignUp returns, whether its result is true or false.
        if (verfificationCode) {
            onDone.invoke()
        } else {
            onDone.invoke()
        }
    }
}
