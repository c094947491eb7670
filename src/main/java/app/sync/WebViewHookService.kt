/*
 * Handles deeplinks from a notification web view. It logs the open event to analytics by
 * notification channel, then matches the scheme and path to a permission request, store review,
 * promotion grant, billing flow, question creation or a check after a rate page closes. Slower
 * actions run on new IO coroutines, so their outcome reaches the caller through callbacks, not the
 * return value.
 */
package app.sync

import android.app.Activity
import android.net.Uri
import android.util.Log
import android.webkit.WebResourceRequest
import app.notification.Notification
import app.notification.NotificationChannel
import app.notification.NotificationRepository
import app.question3.Question2
import app.question3.QuestionQueries
import items.Item2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WebViewHookService(
    private val analyticsService: AnalyticsService,
    private val repository: DrawScheduler,
    private val notificationService: NotificationPermissionManager,
    private val rateService: InAppFeedback,
    val questionStore: QuestionQueries,
    val purchaseService: PurchaseManager,
    val campaignSource: NotificationRepository,
) {
    private val logTag = "WebViewHookService"

    /**
     * Builds a question and its items from the link's query. For example,
     * ?title=Lunch&itemTitle1=Ann&itemDisabled1=true&itemTitle2=Bob gives question Lunch with Ann
     * disabled and Bob enabled. Missing fair and drawsDuration default to true and 3, and a
     * non-numeric drawsDuration throws from toFloat.
     */
    suspend fun sendItemTitles(uri: Uri?): Long? {
        if (uri == null) return null
        val title: String = uri.getQueryParameter("title") ?: ""
        val fair: String = uri.getQueryParameter("fair") ?: "true"
        val drawsDuration: String = uri.getQueryParameter("drawsDuration") ?: "3"
        // The new question goes after the highest existing order.
        // Mask 0x7A3 gives the other fields their defaults: a new row, updatedAt now and a fresh
        // uuid.
        val question = Question2(
            0L, 0L, title, questionStore.getMaxOrderQuestion() + 1, fair.toBoolean(), null,
            drawsDuration.toFloat(), null, null, false, false, 0x7A3
        )
        // The question is inserted first because every item row needs its id.
        val questionId = repository.insertQuestion(question)
        val keys = uri.queryParameterNames.filter { it.startsWith("itemTitle") }
        for (itemKey in keys) {
            val suffix = itemKey.removePrefix("itemTitle")
            val itemDisabledKey = "itemDisabled$suffix"
            // Any value but a case-insensitive "true", including a missing key, leaves the item
            // enabled.
            val itemDisabled: Boolean = uri.getQueryParameter(itemDisabledKey).toBoolean()
            val itemTitle = uri.getQueryParameter(itemKey) ?: continue
            // Mask 211 gives a new row, updatedAt now, order 0, a fresh uuid and no contact.
            val item = Item2(0L, 0L, questionId, itemTitle, 0f, itemDisabled, null, null, 211)
            repository.processItemInsert(item)
        }
        return questionId
    }

    fun handleWebViewUrl(
        notification: Notification,
        webView: WebResourceRequest,
        activity: Activity,
        packageName: String?,
        onQuestionCreated: (Long) -> Unit,
        onPromotion: () -> Unit,
        onPurchaseFailed: () -> Unit
    ): Boolean {
        val webAction = CampaignEvent.campaign_webview_deeplink_open
        val webCmsAction = CmsEventAction.event_webview_deeplink_open
        val listAction = NotificationListEvent.notification_list_webview_deeplink_open
        // The query is cut off so analytics records only the page address.
        val rawUrl = webView.url.toString().substringBefore("?")
        when {
            notification.source == NotificationChannel.Event ->
                analyticsService.logEnumNotificationEvent(webCmsAction, notification, rawUrl)
            notification.source == NotificationChannel.NotificationList ->
                analyticsService.logNotificationEvent(listAction.toString(), notification, rawUrl, null)
            else ->
                analyticsService.logNotificationEvent(webAction.toString(), notification, rawUrl, null)
        }
        // The hook is matched on the scheme and path, so whosnext://<any host>/notification reads
        // "whosnext/notification".
        val hookPath = "${webView.url.scheme}${webView.url.path}"
        // true when the deeplink is not recognised
        var action = false
        when {
            hookPath.startsWith("whosnext/notification") ->
                notificationService.requestNotificationPermission(activity)
            hookPath.startsWith("whosnext/rate") ->
                rateService.openStoreOrReview(activity, packageName, false)
            // This test must stay above the whosnext/puchase one, because every promotion path
            // also starts with that prefix and would otherwise launch billing.
            hookPath.startsWith("whosnext/puchasepromotion") -> {
                // The coroutine outlives this call, which returns false without waiting for the
                // grant.
                CoroutineScope(Dispatchers.IO).launch {
                    runPromoGrant(this@WebViewHookService, notification, onPromotion)
                }
            }

            hookPath.startsWith("whosnext/puchase") ->
                if (purchaseService.launchBillingFlow(activity) == false) {
                    onPurchaseFailed.invoke()
                }

            hookPath.startsWith("whosnext/question/create") ->
                CoroutineScope(Dispatchers.IO).launch {
                    handleResourceRequest(this@WebViewHookService, webView, onQuestionCreated)
                }

            hookPath.startsWith("whosnext/webview/close") -> {
                // The check runs only when the closed page was the rate page; other closes do
                // nothing.
                if (notification.url != null && notification.url.startsWith("rate.html")) {
                    CoroutineScope(Dispatchers.IO).launch {
                        ActivityCheckJob(rateService, activity).run()
                    }
                }
            }

            else -> {
                Log.e(logTag, "Indent not supported $webView ")
                action = true
            }
        }
        // A matched hook returns false even if its background work later fails.
        return action
    }
}
