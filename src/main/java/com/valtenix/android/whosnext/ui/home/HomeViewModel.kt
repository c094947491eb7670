package com.valtenix.android.whosnext.ui.home

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import billing.AppConfig

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener

import app.draws.DrawDao

import app.home.ImportQuestionShare
import app.home.QuestionListInteraction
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

import sync.AnalyticsService
import app.sync.AppErrorException
import app.sync.CampaignEvent
import app.sync.CmsEventAction
import sync.ConsentManager
import app.sync.DataMutationProxy
import app.sync.FirstQuestionService
import app.sync.InAppFeedback
import app.sync.NotificationListEvent
import app.sync.NotificationPermissionManager
import app.sync.PurchaseManager
import app.sync.QuestionListAction
import sync.QuestionListHolder
import app.sync.QuestionSubscriptionService
import app.sync.ScopeHolder
import app.sync.ShareError
import app.sync.UserService
import app.sync.WebViewHookService

import app.user.UserRepository

class HomeViewModel(
    cmsEventService: ScopeHolder,
    private val questionRepository: QuestionQueries,
    appConfig: AppConfig,
    private val analyticsService: AnalyticsService,
    private val subscriptionService: UserRepository,
    private val dataStoreService: DataMutationProxy,
    private val amplifyService: AmplifyService,
    userService: UserService,
    private val questionSubscriptionService: QuestionSubscriptionService,
    private val notificationService: NotificationPermissionManager,
    private val questionService: QuestionListHolder,
    private val firstQuestionService: FirstQuestionService,
    private val consentService: ConsentManager,
    private val notificationRepository: NotificationRepository,
    private val rateService: InAppFeedback,
    private val webViewHookService: WebViewHookService,
    private val purchaseService: PurchaseManager,
    drawDao2 : DrawDao,
    savedStateHandle: SavedStateHandle,
    application: Application
) : AndroidViewModel(application) {
    /**
     * These navigation arguments are read once at construction. Each is null when the route did
     * not supply it.
     */
    val webviewId: String? = savedStateHandle["webviewId"]
    private val shareId:String? = savedStateHandle["shareId"]
    private val questionTitle:String? = savedStateHandle["questionTitle"]
    private val TAG = "HomeViewModel"

    val cmsEvents = cmsEventService.channel

    val amplifyUser = amplifyService.signedInState.asStateFlow()

    val recentDraws = run{

        // dd is 48 hours back in epoch ms: 48*60*60*1000 = 172,800,000, which still fits in Int.
        // lastHour is 3,600,000 ms back. The flow is true when getFirstDraws yields a row for that
        // window.
        val dd = System.currentTimeMillis() - 48* 60 * 60 * 1000
        val lastHour = System.currentTimeMillis() - 1000 * 60 * 60
        drawDao2.dao.getFirstDraws(dd, lastHour).map { it != null }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            false)
    }

    val userHistory = appConfig.observeUserHistory().map { it != null }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        false)

    val questions =questionRepository.dao.getQuestions().map { QuestionListUiState(questionList = it) }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        QuestionListUiState())


    /**
     * Instant.now() is taken once when the view model is built, so the cutoff stays fixed for its
     * lifetime.
     */
    val unreadNotificationCount = notificationRepository.unreadNotificationFlow(Instant.now().toEpochMilli()).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        0)

    /**
     * -1 means no question is selected. onQuestionSelection treats -1 as a reset to INIT.
     */
    private val selectionState = MutableStateFlow(
        TopBarUiState(
            uiState = QuestionListInteraction.INIT,
            dataSelectedQuestion = -1
        )
    )
    val selection = selectionState.asStateFlow()

    private val mutableQuestionList = MutableStateFlow(QuestionListUiState())
    val questionListState: StateFlow<QuestionListUiState> = mutableQuestionList

    private val mutablePendingImport = MutableStateFlow<ImportQuestionShare?>(null)

    private val mutableIsLoading = MutableStateFlow(true)
    val loading = mutableIsLoading.asStateFlow()

    private val mutableIsSheetVisible =MutableStateFlow(false)
    val sheetVisible = mutableIsSheetVisible.asStateFlow()

    private val pendingEvent = MutableStateFlow<NotificationEvent?>(null)

    val profile = subscriptionService.observeLastUser().map { it != null }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)


    init {
        // The referrer callback fires later on the client's thread. Its result is handed back to
        // viewModelScope for ordering.
        CoroutineScope(Dispatchers.IO).launch {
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
        }
    }



    fun trackEvent(eventName: QuestionListAction, value: Long? = null){
        analyticsService.logQuestionAction(value = value, event = eventName.toString(), source = null)
    }

    /**
     * A null notification is ignored and nothing is logged or marked. The event name depends on
     * the source: Event, NotificationList, or campaign for any other. Event logging does not take
     * readBeforeClose.
     */
    fun onClose(notification: Notification?, readBeforeClose: Boolean = true) {
        notification ?: return
        val notificationSource = notification.source
        when (notificationSource) {
            NotificationChannel.Event -> analyticsService.logEnumNotificationEvent(
                event = CmsEventAction.event_close, notification = notification, source = null
            )
            NotificationChannel.NotificationList -> analyticsService.logNotificationEvent(
                event = NotificationListEvent.notification_list_close.toString(), notification = notification, source = null, readBeforeClose
            )
            else -> analyticsService.logNotificationEvent(
                event = CampaignEvent.campaign_close.toString(), notification = notification, source = null, readBeforeClose
            )
        }
        // This scope is not tied to the view model, so marking continues after the screen is
        // cleared.
        CoroutineScope(Dispatchers.IO).launch {
            markNotificationAsRead(notification, readBeforeClose)
        }
    }

    /**
     * markQuestionNotificationReadBeforeDelete runs whether or not readBeforeClose is set. Only
     * questionService.markAsOpen is switched to the main thread. Dispatchers.Main.immediate skips
     * the re-dispatch when already on main.
     */
    private suspend fun markNotificationAsRead(
        notification: Notification,
        readBeforeClose: Boolean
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



    private suspend fun orderQuestionWith(campaign: Campaign?) =
        questionService.orderQuestionWith(firstQuestionService, campaign)





    //User ACTIONS
    private fun setSelectionState(newState: QuestionListInteraction){
        selectionState.update { current ->
            current.copy(
                uiState = newState,
            )
        }
    }


    /**
     * Purchase state is set before the available questions. The user id is passed only when a
     * session exists. The list is emitted last, after both.
     */
    fun loadInitialData() {
        CoroutineScope(Dispatchers.IO).launch {
            val isPurchased = purchaseService.isPurchased()
            firstQuestionService.updatePurchasedState(isPurchased)
            val questions = questionRepository.fetchQuestionsForCountry("FR")
            firstQuestionService.updateAvailableQuestions(questions)
            amplifyService.getActiveSession()?.let { user ->
                val id = user.userId
                purchaseService.onUserIdChanged(id, this)
            }
            emitQuestionListUpdate()
        }
    }
    private fun setQuestionsOwner(questionId: Long, b: Boolean = false){
        selectionState.update { current ->
            current.copy(
                dataSelectedQuestion = questionId
            )
        }
    }
    @Throws(AppErrorException::class)
    suspend fun importQuestionShare(share: ImportQuestionShare?): Question2? {
        share ?: return null
        // A new import is placed after existing questions: if the max order is 4, it gets 5.
        val order = questionRepository.getMaxOrder() + 1
        val result = questionSubscriptionService.subscribeToQuestion(shareId = share.shareId.toString(), orderQuestion = order)
        Log.i("Question has been imported in room ", "Result $result")
        // A null share returns null without throwing. A null subscribe result throws
        // AppErrorException with ShareError.Unknow.
        if(result == null) {
            val errorMessage = "Impossible to subscribe to this question ${share.shareId}"
            Log.e(TAG, errorMessage)
            throw AppErrorException(errorMessage, errorType = ShareError.Unknow)
        }else{
            Log.i(TAG, "Import DONE for ${share.shareId}")
        }
        return result
    }
    /**
     * This snapshots questions.value. While nothing collects questions, that is still the initial
     * empty QuestionListUiState.
     */
    private suspend fun emitQuestionListUpdate(){
        val newList = QuestionListUiState(
            questionList = questions.value.questionList.toMutableList())


        mutableQuestionList.emit(newList)
    }

    /**
     * -1 resets to INIT. Tapping the question already in SELECT turns it to UNSELECT, and any
     * other id selects it and refreshes the list. In every case dataSelectedQuestion becomes
     * questionId, -1 included.
     */
    suspend fun onQuestionSelection(questionId: Long) {


        Log.i(TAG, "onQuestionSelection $questionId ${selectionState.value.uiState} ${selectionState.value.dataSelectedQuestion}" )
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
            current.copy(dataSelectedQuestion = questionId)
        }
        updateIsQuestionSelectedIsOwner(questionId)
    }
    private fun updateIsQuestionSelectedIsOwner(questionId: Long) {
        Log.i(TAG, "updateIsQuestionSelectedIsOwner $questionId" )
        // The owner check runs asynchronously on IO, so the selection update above is visible
        // before it completes.
        CoroutineScope(Dispatchers.IO).launch {
            val isOwnerTool = DataMutationInteractor.isOwner(questionId)
            setQuestionsOwner(questionId, isOwnerTool)
        }
    }


}
