package app.auth

import com.valtenix.android.whosnext.ui.auth.AuthEntryViewModel

// Signs up with the current sign-up state, then calls onDone
class AuthMethodCheckAction(val model: AuthEntryViewModel, val onDone: () -> Unit) {
    suspend operator fun invoke(){
        model.amplifyService.signUp(model.signUpState.value)
        // onDone runs only once signUp returns; a thrown error skips it.
        onDone.invoke()
    }
}
