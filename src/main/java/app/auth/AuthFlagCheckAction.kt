package app.auth

import com.valtenix.android.whosnext.ui.auth.AuthEntryViewModel

// Confirms the sign-up with the current code, then calls onDone
class AuthFlagCheckAction(val model: AuthEntryViewModel, val onDone: () -> Unit) {
    suspend operator fun invoke(){
        val verfificationCode = model.amplifyService
            .confirmSignUp(model.confirmState.value)
        // onDone runs only when confirmSignUp accepted the code; a refused code keeps the user on
        // the verification screen.
        if (verfificationCode) {
            onDone.invoke()
        }
    }
}
