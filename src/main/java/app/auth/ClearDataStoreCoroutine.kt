/*
 * Logs an info message under amplifyService's log tag, then suspends while Amplify's Kotlin
 * DataStore facade clears the local data.
 */
package app.auth

import com.amplifyframework.kotlin.core.Amplify
import com.valtenix.android.whosnext.ui.auth.AuthEntryViewModel

class ClearDataStoreCoroutine(private val viewModel: AuthEntryViewModel) {
    suspend operator fun invoke() {
        android.util.Log.i(viewModel.amplifyService.logTag, "Clear amplify database")
        Amplify.DataStore.clear()
    }
}
