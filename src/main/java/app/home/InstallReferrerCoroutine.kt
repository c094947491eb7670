package app.home

import android.app.Application
import android.util.Log
import app.sync.CampaignEvent
import app.sync.InstallReferrerListener
import com.android.installreferrer.api.InstallReferrerClient
import com.valtenix.android.whosnext.ui.home.HomeViewModel
import java.util.UUID
import app.sync.QuestionListAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InstallReferrerCoroutine(private val viewModel: HomeViewModel) {

    suspend operator fun invoke() {

        // The referrer lookup runs only when there is no local user or no questions stored yet.
        if (viewModel.subscriptionService.getLastUser() == null ||
            viewModel.questionRepository.getQuestions().isEmpty()
        ) {
            connectInstallReferrer(viewModel)
        }

        if (viewModel.webviewId.isNullOrEmpty().not()) {

            val notification =
                viewModel.notificationRepository.find(viewModel.webviewId.orEmpty())

            if (notification!= null) {
                viewModel.analyticsService.logNotificationEvent(
                    CampaignEvent.campaign_notif.toString(),
                    notification,
                    null,
                    null
                )
                viewModel.pendingEvent.emit(notification)
                // A matching notification takes precedence, and share import is skipped for this
                // run.
                return
            }
        }

        if (viewModel.shareId.isNullOrEmpty().not()) {

            Log.i(
                "SHARE!!!!!",
                "Import share ${viewModel.shareId} ${viewModel.questionTitle}"
            )
            // Ignore share ids that are not valid UUIDs
            try {
                // Parsed here only to validate; a malformed id ends the run without emitting an
                // import.
                UUID.fromString(
                    viewModel.shareId.orEmpty(),
                )
            } catch (e: IllegalArgumentException){
                return
            }

            val share = ImportQuestionShare(
                viewModel.questionTitle ?: "",
                UUID.fromString(
                    viewModel.shareId,
                )

            )
            viewModel.pendingImport.emit(share)
        }


    }

    private fun connectInstallReferrer(viewModel: HomeViewModel) {

        val applicationContext =
            viewModel.getApplication<Application>().applicationContext

        val updateCallback = ReferrerCallbackAction(viewModel)
        val splitNotification = SettingsCallbackAction(viewModel)

        val referrerService = viewModel.firstQuestionService
        // Stored on the service before startConnection, so it is already set when the listener's
        // callbacks fire.
        val client = InstallReferrerClient.newBuilder(applicationContext).build()
        referrerService.referrerClient = client

        client.startConnection(
            InstallReferrerListener(
                referrerService,
                updateCallback,
                splitNotification
            )
        )

    }
}

/**
 * The install referrer carried a question share (shareid, title): it is tracked as an import from
 * the store and offered for import the same way as a share link, through pendingImport.
 */
class ReferrerCallbackAction(private val viewModel: HomeViewModel) : (String, String) -> Unit {

    override fun invoke(shareId: String, title: String) {
        viewModel.trackEvent(QuestionListAction.question_list_share_import_from_store)
        CoroutineScope(Dispatchers.IO).launch {
            ShareEmitCoroutine(viewModel, shareId, title)()
        }
    }
}

/**
 * Runs once the install referrer has been read (or could not be): the referrer client's
 * connection is no longer needed and is closed.
 */
class SettingsCallbackAction(private val viewModel: HomeViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.firstQuestionService.referrerClient.endConnection()
    }
}
