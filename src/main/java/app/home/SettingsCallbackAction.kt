package app.home

import com.valtenix.android.whosnext.ui.home.HomeViewModel

/**
 * Runs once the install referrer has been read (or could not be): the referrer client's
 * connection is no longer needed and is closed.
 */
class SettingsCallbackAction(private val viewModel: HomeViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.firstQuestionService.referrerClient.endConnection()
    }
}
