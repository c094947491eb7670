// Blocks of HomeViewModel's first-commit source that call members which exist nowhere
// (getInstallCampaign, orderQuestionWith, markNotificationAsReadAndEnqueueWorker,
// markQuestionNotificationReadBeforeDelete, fetchQuestionsForCountry, updatePurchasedState,
// onUserIdChanged, ...). The built view model runs the first commit's decompiled frames in their
// place (InstallReferrerCoroutine, MarkReadCoroutine) and asks the purchase service for the
// purchases. The blocks stand here word for word from the first commit and cannot compile, so this
// file stays in compile-excludes.txt.
package com.valtenix.android.whosnext.ui.home

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener

// HomeViewModel.kt, lines 165-190 of the first commit: the install referrer read
            val referrerClient = InstallReferrerClient.newBuilder(getApplication<Application>()).build()
            referrerClient.startConnection(
                object : InstallReferrerStateListener {

                    override fun onInstallReferrerSetupFinished(responseCode: Int) {
                        val campaign =
                            if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK)
                                getInstallCampaign(referrerClient)
                            else {
                                Log.i(
                                    "InstallReferrer",
                                    "responseCode:$responseCode"
                                )
                                null
                            }
                        // The connection closes after the single response is read. On any non-OK
                        // code the campaign is null, and ordering still runs.
                        referrerClient.endConnection()
                        viewModelScope.launch { orderQuestionWith(campaign) }

                    }

                    override fun onInstallReferrerServiceDisconnected() {
                    }
                },
            )

// HomeViewModel.kt, lines 234-245 of the first commit: closing a notification
    ) = with(notification) {
        with(notificationService) {
            if (readBeforeClose) markNotificationAsReadAndEnqueueWorker(dataStoreService = dataStoreService)
            markQuestionNotificationReadBeforeDelete()
        }
        withContext(Dispatchers.Main.immediate) {
            questionService.markAsOpen(questionId)
        }
        dataStoreService.markAsOpen(
            notification
        )
    }

// HomeViewModel.kt, lines 272-279 of the first commit: the purchase and question refresh
            val isPurchased = purchaseService.isPurchased()
            firstQuestionService.updatePurchasedState(isPurchased)
            val questions = questionRepository.fetchQuestionsForCountry("FR")
            firstQuestionService.updateAvailableQuestions(questions)
            amplifyService.getActiveSession()?.let { user ->
                val id = user.userId
                purchaseService.onUserIdChanged(id, this)
            }
