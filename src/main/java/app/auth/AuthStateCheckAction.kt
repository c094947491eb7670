package app.auth

import com.valtenix.android.whosnext.ui.auth.AuthEntryViewModel

// Signs in with the current login state, then calls onDone
class AuthStateCheckAction(val model: AuthEntryViewModel, val onDone: () -> Unit) {
    /**
     * onDone runs only after signIn returns; if signIn throws, onDone is skipped.
     */
    suspend operator fun invoke(){
        model.amplifyService
            .signIn(model.loginState.value)
        onDone.invoke()
    }
}
