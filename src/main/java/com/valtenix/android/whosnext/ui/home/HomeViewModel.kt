/*
 * Backs the home screen's question list. Repository and DAO flows (questions, recent draws, user
 * history, unread notifications, stored user) become StateFlows that run while subscribed,
 * alongside mutable flows for selection, the list snapshot, loading, the sheet, a pending import
 * and a pending event. Start-up work runs once from init on the IO dispatcher. A tap goes through
 * onQuestionSelection, which toggles the selection in selectionState, may push a fresh list
 * snapshot, and then launches the owner check. Closing a notification logs an analytics event
 * chosen by its source, then marks it read off the main thread.
 */
package com.valtenix.android.whosnext.ui.home

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import billing.AppConfig


import app.draws.DrawDao2

import app.home.ImportQuestionShare
import app.home.InstallReferrerCoroutine
import app.home.MarkReadCoroutine
import app.home.QuestionListInteraction
import app.home.QuestionSelectedIsOwnerUpdate
import app.home.QuestionListUiState
import app.home.TopBarUiState

import java.time.Instant

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.notification.Notification
import app.notification.NotificationChannel
import app.notification.NotificationRepository

import app.question3.Question2
import app.question3.QuestionQueries

import app.service.AmplifyService

import app.sync.AnalyticsService
import app.sync.AppErrorException
import app.sync.CampaignEvent
import app.sync.CmsEventAction
import app.sync.ConsentManager
import app.sync.DrawScheduler
import app.sync.FirstQuestionService
import app.sync.InAppFeedback
import app.sync.NotificationListEvent
import app.sync.NotificationPermissionManager
import app.sync.PurchaseManager
import app.sync.QuestionListAction
import app.sync.QuestionListHolder
import app.sync.QuestionSubscriptionService
import app.sync.ScopeHolder
import app.sync.ShareError
import app.sync.UserService
import app.sync.WebViewHookService

import app.user.UserRepository

class HomeViewModel internal constructor(
    cmsEventService: ScopeHolder,
    val questionRepository: QuestionQueries,
    appConfig: AppConfig,
    val analyticsService: AnalyticsService,
    val subscriptionService: UserRepository,
    val dataStoreService: DrawScheduler,
    val amplifyService: AmplifyService,
    userService: UserService,
    private val questionSubscriptionService: QuestionSubscriptionService,
    val notificationService: NotificationPermissionManager,
    private val questionService: QuestionListHolder,
    val firstQuestionService: FirstQuestionService,
    val consentService: ConsentManager,
    val notificationRepository: NotificationRepository,
    private val rateService: InAppFeedback,
    internal val webViewHookService: WebViewHookService,
    val purchaseService: PurchaseManager,
    drawDao2 : DrawDao2,
    savedStateHandle: SavedStateHandle,
    application: Application
) : AndroidViewModel(application) {
    /**
     * These route arguments come from the SavedStateHandle and are null when the route did not
     * supply them.
     */
    val webviewId: String? = savedStateHandle["webviewId"]
    val shareId:String? = savedStateHandle["shareId"]
    val questionTitle:String? = savedStateHandle["questionTitle"]
    val TAG = "HomeViewModel"

    val cmsEvents = cmsEventService.channel

    val amplifyUser = amplifyService.signedInState.asStateFlow()

    val recentDraws = run{

        // dd is 48 hours before construction (172,800,000 ms) and lastHour is one hour before.
        // Both are read once, so the window does not move while this ViewModel lives.
        val dd = System.currentTimeMillis() - 48* 60 * 60 * 1000
        val lastHour = System.currentTimeMillis() - 1000 * 60 * 60
        drawDao2.getFirstDraws(dd, lastHour).map { it != null }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            false)
    }

    val userHistory = appConfig.observeUserHistory().map { it != null }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        false)

    /**
     * The flow holds an empty QuestionListUiState until the DAO's first emission.
     */
    val questions =questionRepository.dao.getQuestions().map { QuestionListUiState(it) }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        QuestionListUiState())


    /**
     * The cutoff time is captured once, at construction.
     */
    val unreadNotificationCount = notificationRepository.unreadNotificationFlow(Instant.now().toEpochMilli()).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        0)

    /**
     * The selection starts as INIT with -1, the same id that onQuestionSelection maps to INIT.
     */
    private val selectionState = MutableStateFlow(
        TopBarUiState(
            QuestionListInteraction.INIT,
            -1
        )
    )
    val selection = selectionState.asStateFlow()

    /**
     * This list is filled only by emitQuestionListUpdate. Until then it stays empty, whatever
     * questions holds.
     */
    private val mutableQuestionList = MutableStateFlow(QuestionListUiState())
    val questionListState: StateFlow<QuestionListUiState> = mutableQuestionList

    val pendingImport = MutableStateFlow<ImportQuestionShare?>(null)

    /**
     * Loading starts as true.
     */
    val mutableIsLoading = MutableStateFlow(true)
    val loading = mutableIsLoading.asStateFlow()

    private val mutableIsSheetVisible =MutableStateFlow(false)
    val sheetVisible = mutableIsSheetVisible.asStateFlow()

    val pendingEvent = MutableStateFlow<Notification?>(null)

    val profile = subscriptionService.observeLastUser().map { it != null }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)


    init {
        // The start-up work (install referrer, webview notification and share id read from the
        // route) runs in InstallReferrerCoroutine, off the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            // The coroutine runs in its own IO scope, not viewModelScope, so clearing the
            // ViewModel does not cancel it.
            InstallReferrerCoroutine(this@HomeViewModel)()
        }
    }



    fun trackEvent(eventName: QuestionListAction, value: Long? = null){
        analyticsService.logQuestionAction(eventName.toString(), value, null)
    }

    fun onClose(notification: Notification?, readBeforeClose: Boolean = true) {
        // A null notification returns at once, with no logging and no read marking.
        notification ?: return
        val notificationSource = notification.source
        // An Event source logs an event_close, and NotificationList logs notification_list_close.
        // Every other source logs campaign_close, and both notification logs carry
        // readBeforeClose.
        when (notificationSource) {
            NotificationChannel.Event -> analyticsService.logEnumNotificationEvent(
                CmsEventAction.event_close, notification, null
            )
            NotificationChannel.NotificationList -> analyticsService.logNotificationEvent(
                NotificationListEvent.notification_list_close.toString(), notification, null, readBeforeClose
            )
            else -> analyticsService.logNotificationEvent(
                CampaignEvent.campaign_close.toString(), notification, null, readBeforeClose
            )
        }
        // The read marking starts only after the analytics call, and onClose returns without
        // waiting for it.
        CoroutineScope(Dispatchers.IO).launch {
            markNotificationAsRead(notification, readBeforeClose)
        }
    }

    /**
     * With readBeforeClose the stored notification is marked read; the pending event is cleared
     * either way (MarkReadCoroutine).
     */
    private suspend fun markNotificationAsRead(
        notification: Notification,
        readBeforeClose: Boolean
    ) = MarkReadCoroutine(notification, this, !readBeforeClose)()








    //User ACTIONS
    fun setSelectionState(newState: QuestionListInteraction){
        // Only the interaction changes here; the selected question id is kept.
        selectionState.update { current ->
            TopBarUiState(
                newState,
                current.dataSelectedQuestion
            )
        }
    }


    /**
     * Purchases are queried again (their handler stores the purchase state), then the question
     * list is emitted.
     */
    fun loadInitialData() {
        CoroutineScope(Dispatchers.IO).launch {
            // queryPurchases finishes before the list snapshot is emitted.
            purchaseService.queryPurchases()
            emitQuestionListUpdate()
        }
    }
    fun setQuestionsOwner(questionId: Long, b: Boolean = false){
        // Only the question id changes here; the current interaction is kept.
        selectionState.update { current ->
            TopBarUiState(
                current.uiState,
                questionId
            )
        }
    }
    @Throws(AppErrorException::class)
    suspend fun importQuestionShare(share: ImportQuestionShare?): Question2? {
        share ?: return null
        // The import goes after the highest existing order. For example, a max of 4 gives the
        // imported question order 5.
        val order = questionRepository.getMaxOrderQuestion() + 1
        val result = questionSubscriptionService.subscribeToQuestion(share.shareId.toString(), order)
        Log.i("Question has been imported in room ", "Result $result")
        // A null subscription result becomes an AppErrorException with ShareError.Unknow, so
        // callers get either a question or an exception, never null, for a non-null share.
        if(result == null) {
            val errorMessage = "Impossible to subscribe to this question ${share.shareId}"
            Log.e(TAG, errorMessage)
            throw AppErrorException(errorMessage, ShareError.Unknow)
        }else{
            Log.i(TAG, "Import DONE for ${share.shareId}")
        }
        return result
    }
    private suspend fun emitQuestionListUpdate(){
        // The snapshot copies whatever questions.value holds now, which is the empty initial state
        // if the DAO flow has not emitted yet.
        val newList = QuestionListUiState(
            questions.value.questionList.toMutableList())


        mutableQuestionList.emit(newList)
    }

    suspend fun onQuestionSelection(questionId: Long) {


        Log.i(TAG, "onQuestionSelection $questionId ${selectionState.value.uiState} ${selectionState.value.dataSelectedQuestion}" )
        // For example, if question 7 is SELECTed, tapping 7 gives UNSELECT, while tapping 3 gives
        // SELECT and emits a new snapshot. An id of -1 resets to INIT.
        when(questionId){
            -1L ->  setSelectionState(QuestionListInteraction.INIT)
            else -> {
                if(selectionState.value.uiState == QuestionListInteraction.SELECT && selectionState.value.dataSelectedQuestion == questionId ){
                    setSelectionState(QuestionListInteraction.UNSELECT)
                }else{
                    setSelectionState(QuestionListInteraction.SELECT)
                    emitQuestionListUpdate()

                }
            }
        }
        // update the bar with selected question
        selectionState.update { current ->
            TopBarUiState(current.uiState, questionId)
        }
        // The owner check is launched, not awaited, so the selection returns before it finishes.
        updateIsQuestionSelectedIsOwner(questionId)
    }
    fun updateIsQuestionSelectedIsOwner(questionId: Long) {
        Log.i(TAG, "updateIsQuestionSelectedIsOwner $questionId" )
        // The QuestionSelectedIsOwnerUpdate instance is cast to a suspend block and launched in a
        // new IO scope that is not tied to the ViewModel.
        @Suppress("UNCHECKED_CAST")
        CoroutineScope(Dispatchers.IO).launch(
            block = QuestionSelectedIsOwnerUpdate(this, questionId, null) as suspend CoroutineScope.() -> Unit
        )
    }


}
