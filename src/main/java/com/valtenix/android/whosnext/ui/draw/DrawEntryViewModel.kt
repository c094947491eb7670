/*
 * Backs the screen that plays a question's draws: it reads the question id or uuid from saved
 * state and, when either is present, starts loading on IO coroutines. The draw, pending-draw and
 * question flows are vars seeded with placeholder values, and loadQuestion hands the whole view
 * model to LoadDrawItemsJob and PermissionStateCheck. Actions then read the current values with
 * first(): sharing or copying the numbered draw list, duplicating the question with its items,
 * recording a drawn item in a draw batch, and changing the share id remotely before saving it
 * locally. getQuestionTitle does nothing until questionId is set.
 */
package com.valtenix.android.whosnext.ui.draw

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.util.Log
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import billing.AppConfig
import com.amplifyframework.core.Amplify
import com.valtenix.android.whosnext.R
import app.draws.Draw
import app.draws.DrawDao2
import app.draws.ItemWithDrawStatus
import items.ItemRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.notification.Notification
import app.notification.NotificationRepository
import app.notification.NotificationState
import app.draw.LoadDrawItemsJob
import app.draw.PermissionStateCheck
import items.Item2
import app.question3.Question2
import app.question3.QuestionQueries
import app.service.AmplifyService
import app.sync.AnalyticsService
import app.sync.AppUtils
import app.sync.ConsentManager
import app.sync.DrawScheduler
import app.sync.DrawRepository
import app.sync.InAppFeedback
import app.sync.InterstitialAdManager
import app.sync.NotificationPermissionManager
import app.sync.QuestionListHolder
import app.sync.QuestionPlayAction
import app.sync.WebViewHookService
import app.user.UserRepository
import java.time.Instant
import java.util.UUID

class DrawEntryViewModel internal constructor(
      savedStateHandle: SavedStateHandle,
      val drawStore: QuestionQueries,
      val itemStore: ItemRepository,
      val sessionStore: UserRepository,
      val resultStore: DrawDao2,
      val remoteResults: DrawRepository,
      val analyticsService: AnalyticsService,
      val amplifyService: AmplifyService,
      val drawDao: DrawScheduler,
      private val questionService: QuestionListHolder,
      val notificationService: NotificationPermissionManager,
      val consentService: ConsentManager,
      appConfig: AppConfig,
      val database: NotificationRepository,
      internal val webViewHookService: WebViewHookService,
      rateService: InAppFeedback,
      val adMobService: InterstitialAdManager,
      application: Application) : AndroidViewModel(application) {

    val tag = "DrawEntryViewModel"
    /**
     * This is a var so loadQuestion can point the view model at another question; while it stays
     * null, getQuestionTitle returns an empty string.
     */
    var questionId: Long? = savedStateHandle.get("questionId")

    val questionUuid: String? = savedStateHandle.get("questionUuid")

    /**
     * Placeholder empty list; getDrawNames and the share and copy actions read whatever this flow
     * holds at the time of the call.
     */
    var draws: Flow<List<ItemWithDrawStatus>> = MutableStateFlow(arrayListOf())

    var pendingDraws: Flow<ArrayList<ItemWithDrawStatus>> =
        MutableStateFlow(arrayListOf())

    /**
     * Until this var is replaced, first() yields this zero-id, empty-title placeholder rather than
     * null, so the null checks in the actions below do not catch it.
     */
    var currentQuestion: Flow<Question2?> = MutableStateFlow(Question2(0L, 0L, "", 0f, false, null, 0f, null, null, false, false, 0x7ff))

    private val loadingState = MutableStateFlow(false)
    /**
     * Only this read-only view leaves the class, so outside callers cannot change the loading
     * flag.
     */
    val loading = loadingState.asStateFlow()

    /**
     * Holds null until the repository emits; WhileSubscribed(5000) keeps the upstream running for
     * five seconds after the last collector leaves, so a quick resubscribe does not restart the
     * query.
     */
    val notifications = database.getLatestUrgentNotification()
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            null
        )

    val amplifyStatus = amplifyService.signedInState.asStateFlow()

   /**
    * Reads false until the purchases flow emits; true while a purchase (premium) is stored.
    */
   val questionInfo = appConfig.observeUserHistory()
        .map { it != null }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * With neither key in saved state, nothing is loaded and the flows keep their placeholder
     * values.
     */
    init {
        if (questionId != null || questionUuid != null) {
            loadQuestion(this)
        }
    }

    companion object {
        /**
         * This takes the view model as a parameter instead of using this; a non-null qId replaces
         * questionId before either job starts, so both jobs see the new id.
         */
        fun loadQuestion(
            self: DrawEntryViewModel,
            qId: Long? = null
        ) {
            // No-op callback that is handed to LoadDrawItemsJob.
            val updater: () -> Unit = {}

            if (qId != null) {
                self.questionId = qId
            }

            self.viewModelScope.launch(Dispatchers.IO) {
                LoadDrawItemsJob(self) { updater() }.invoke()
            }

            val context = self.getApplication<Application>().applicationContext
            // A separate launch, so the permission check and the item load run with no ordering
            // between them.
            self.viewModelScope.launch(Dispatchers.IO) {
                PermissionStateCheck(self, context).invoke()
            }
        }
    }

    /**
     * When asNew is true a fresh random UUID becomes the share id; when false, null is sent. A
     * null old uuid turns into the text "null" through toString. The local question is saved only
     * after the remote update succeeds, and the success flag is returned either way.
     */
    suspend fun createDraw (asNew: Boolean): Boolean {
        val now = Instant.now().toEpochMilli()
        val newId = if (asNew) UUID.randomUUID() else null

        val oldId = currentQuestion.first()?.uuid

        val success = amplifyService
            .updateShareId(oldId.toString(), newId, now)

        if (success) {
            // Store the new share id on the local question
            val question = currentQuestion.first()
                ?.let { Question2.copy(it, 0L, now, null, 0f, false, newId, 0f, null, false, false, 0, 0, 0, 0x3fdd) }
            drawStore.saveQuestion(question)
        }

        return success
    }

    /**
     * Keeps entries that have been drawn (drawId not 0) and are not disabled, sorts them by
     * drawId, and keeps only the first draw of each item. For example, (item 7, draw 3), (item 5,
     * draw 1) and (item 7, draw 4) give item 5 and then item 7.
     */
    suspend fun getDrawNames (): List<String> {
        var existingItems = draws.first()
        val resultsList = existingItems
            .filter { it.drawId != 0L && !it.disabled
            }
            .sortedBy { it.drawId }

        var encountered = HashSet<Long>()
        var filteredList = ArrayList<ItemWithDrawStatus>()

        for (it in resultsList) {
            // HashSet.add returns false for an itemId it has already seen, which drops the later
            // draws of that item.
            if (encountered.add(it.itemId)) {
                filteredList.add(it)
            }
        }

        return filteredList.map { it.title }
    }

    fun trackEvent(evenQuestion: QuestionPlayAction, param1: Long? = null, param2: Long? = null) {
        analyticsService.logQuestionAction(evenQuestion.toString(), param1, param2)
        // The analytics event is logged for every action, but events are flushed at once only on
        // launch.
        if (evenQuestion == QuestionPlayAction.question_play_launch) {
            // Flush pending analytics events right away on launch
            Amplify.Analytics.flushEvents()
        }
    }

    fun onNotificationClosed(notification: Notification, button: Boolean) {
        analyticsService.logNotificationEvent(
            QuestionPlayAction.question_play_notification_close.toString(),
            notification,
            null,
            button
        )

        // The update runs in a new scope that is not tied to viewModelScope, so it keeps running
        // after the view model is cleared.
        CoroutineScope(Dispatchers.IO).launch {
            database.updateNotificationState(
                notification.notificationId,
                if (button) NotificationState.Read else NotificationState.Read /* the table keeps only Read and Unread: a dismissed banner is stored as read */
            )
        }
    }

    suspend fun copyDraws (clipboard: ClipboardManager) {
        val drawNames = getDrawNames ()
        var asString = ""
        // Builds one numbered line per name, for example "1) Ann\n2) Bob\n"; an empty list puts an
        // empty string on the clipboard.
        for (i in drawNames.indices) {
            asString += "${i + 1}) ${drawNames[i]}\n"
        }

        clipboard.setText(AnnotatedString(asString))
    }

    /**
     * Duplicates the current question with its items and returns the new question's id.
     */
    suspend fun copyQuestion(): Long? {
        val currentDraw = currentQuestion.first()
        if (currentDraw == null) {
            Log.e(tag, "Question has been deleted in room")
            return null
        }

        // Acquire a surrogate order for this question to be positioned
        // halfway between this question's order and the next one
        val orderedList = drawStore.getQuestions()
        if (orderedList.isEmpty()) {
            return null
        }

        val order = currentDraw.orderQuestion
        // Falls back to the last question's order when the current question is not in the list.
        var surrogateOrder = orderedList.last().orderQuestion

        for ((idx, item) in orderedList.withIndex()) {
            if (item.questionId != currentDraw.questionId) {
                continue
            }

            // When the current question is the last one, surrogateOrder equals its own order, so
            // the copy gets the same order value. With order 4 and a next order of 6, the copy
            // gets 4 + (6 - 4) / 2 = 5.
            if (idx + 1 < orderedList.size) {
                surrogateOrder = orderedList[idx + 1].orderQuestion
            }
            break
        }

        // Copy root question
        val newQuestion = questionService.generateQuestion(
            oldQuestion = currentDraw,
            title = "[COPY] ${currentDraw.title}",
            order = order + ((surrogateOrder - order) / 2)
        )
        // The id returned by the insert becomes the parent of every copied item and is the
        // method's result.
        val newID = drawDao.insertQuestion(newQuestion)

        // Copy all items from current question to copied one
        val items = itemStore.getItemsForQuestion(currentDraw.questionId)
        // Each item is copied with the new question id and a new random UUID, so the copies never
        // share a UUID with the originals.
        for (it in items) {
            val newItem = Item2.`copy$default`(it, 0L, 0L, newID, "", 0f, false, UUID.randomUUID(), 0xba)
            drawDao.processItemInsert(newItem)
        }

        return newID
    }

    /**
     * Records itemId as drawn in the question's latest local draw batch. When reset is true or no
     * local batch exists, the batch is fetched remotely instead. Returns the item's title, or an
     * empty string when there is no question id, no batch or no such item.
     */
    suspend fun getQuestionTitle(itemId: Long, reset: Boolean, activity: Activity): String {
        if (questionId == null) {
            return ""
        }

        // Notification settings are synced and the last local user is passed to amplifyService
        // before any remote batch fetch.
        notificationService.syncNotificationEnabled(activity)

        val localUser = sessionStore.getLastUser()
        localUser?.let{ amplifyService.onLocalUser(localUser) }

        var drawBatch = resultStore.getLatestDrawBatchForQuestion(questionId!!)
        if (reset || drawBatch == null) {
            drawBatch = remoteResults.fetchDrawBatch(questionId!!, false)
        }

        if (drawBatch == null) {
            return ""
        }

        // Adds a Draw row that links the item to the batch.
        drawDao.processMutation(Draw(itemId, drawBatch.drawBatchId, 0L, null, 0x38))

        return itemStore.getItemById(itemId)?.title ?: ""
    }

    suspend fun shareDraws (activity: Activity) {
        val drawNames = getDrawNames ()

        val questionTitle = currentQuestion.first()?.title ?: ""
        val shareId = currentQuestion.first()?.shareId

        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, questionTitle)
        // The message is the formatted header, then one numbered line per drawn item, then a link
        // line only when a share id exists, and finally the footer.
        val resultListMessage = String.format(activity.resources.getString(R.string.PlayQuestionView_Result_Share_Header), questionTitle)+"\n\n"
        var resultMessage = resultListMessage
        for (i in drawNames.indices) {
            resultMessage+="${i + 1}) ${drawNames[i]}\n"
        }
        if (shareId != null) {
            val resultShareLinkMessage = String.format(activity.resources.getString(R.string.PlayQuestionView_Result_Share_Link), AppUtils.buildShareUrl(questionTitle, shareId))
            resultMessage+="\n${resultShareLinkMessage}\n"
        }

        val footer = activity.resources.getString(R.string.PlayQuestionView_Result_Share_Footer)
        resultMessage+="\n$footer"

        intent.putExtra(Intent.EXTRA_TEXT, resultMessage)
        activity.startActivity(Intent.createChooser(intent, "Share draws"))
    }

    suspend fun updateItem(itemId: Long) {
        // The !! throws NullPointerException when no item has this id; otherwise a copy made with
        // a true flag is passed to updateItem.
        val item = Item2.`copy$default`(itemStore.getItemById(itemId)!!, 0L, 0L, 0L, "", 0f, true, null, 0xdf)
        drawDao.updateItem(item)
    }

    suspend fun persistDraw() {
        // Does nothing when the current question is null.
        val question = currentQuestion.first()?.let {
            drawDao.processQuestionCreation(it)
        }
    }

    suspend fun shareDrawUrl(activity: Activity) {
        val question = currentQuestion.first()
        question?.let {
            // Returns without starting any activity when there is no question or it has no share
            // id.
            val shareId = it.shareId ?: return
            val title = activity.resources.getString(R.string.PlayQuestionView_Draw_Share_Message_Title, it.title)
            val message = activity.resources.getString(R.string.PlayQuestionView_Draw_Share_Message_Body)

            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_SUBJECT, title)
            intent.putExtra(Intent.EXTRA_TEXT, AppUtils.buildShareUrl(it.title, shareId))

            activity.startActivity(Intent.createChooser(intent, "Share URL !"))
        }
    }

    suspend fun syncData() {
        // Marks the stored results as unrefreshed first, then removes the undrawn ones.
        resultStore.markUnrefreshed()
        resultStore.pruneUndrawn()
    }
}
