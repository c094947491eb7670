package app.notification

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.semantics.SemanticsNode
import androidx.test.espresso.Espresso
import app.question3.QuestionQueries
import app.service.AmplifyService
import com.amplifyframework.core.Amplify
import com.amplifyframework.datastore.events.NetworkStatusEvent
import com.amplifyframework.hub.HubChannel
import com.valtenix.android.whosnext.MainActivity
import com.valtenix.android.whosnext.WhosnextApplication
import com.valtenix.android.whosnext.data.WhosnextDatabase
import items.ItemRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Instant

/**
 * The notification list and the whosnext:// hooks of a notification's webview, from the program's
 * start: notifications stored as a WEBVIEW push stores them.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val database get() =
        (rule.activity.application as WhosnextApplication).component.databaseProvider.get() as WhosnextDatabase
    private val repository get() = NotificationRepository(database.notificationDao())
    private val amplify get() = (rule.activity.application as WhosnextApplication).component.amplifyService.get() as AmplifyService

    /**
     * A notification opens only while the DataStore sync is online; the local-only DataStore never
     * goes online, so its network status event is published as DataStore publishes it.
     */
    private fun online() {
        Amplify.Hub.publish(HubChannel.DATASTORE, NetworkStatusEvent(true).toHubEvent())
        rule.waitUntil(10_000) { amplify.signedInState.value }
    }

    private fun shows(text: String) = rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    private fun store(id: String, title: String) = runBlocking {
        repository.insert(Notification(
            0L, "https://www.share.example/whosnext/$id.html", NotificationType.WebView,
            Instant.now().toEpochMilli() + 3_600_000, "campaign-7", NotificationChannel.Pinpoint, id, title,
            "Draw together", false, 273,
        ))
    }

    /** The home top bar's bell: the button under the unread badge. */
    private fun openNotifications(badge: String) {
        rule.waitUntil(10_000) { shows(badge) }
        val badgeBounds = rule.onNodeWithText(badge).fetchSemanticsNode().boundsInRoot
        rule.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .first { it.boundsInRoot.overlaps(badgeBounds) }.let { bell -> click(bell) }
        rule.waitUntil(10_000) { shows("Notifications") }
    }

    private fun click(node: SemanticsNode) =
        rule.onNode(SemanticsMatcher("node ${node.id}") { it.id == node.id }).performClick()


    private fun webViewIn(view: View?): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webViewIn(view.getChildAt(it)) }
        else -> null
    }

    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    /** Opens the notification's webview dialog from the list and returns its web view. */
    private fun openDialogOf(title: String): WebView {
        rule.onNodeWithText(title).performClick()
        // The dialog is a window of its own, drawn once the main looper runs.
        repeat(100) {
            rule.waitForIdle()
            webViewIn(ShadowDialog.getLatestDialog()?.window?.decorView)?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError("the dialog of $title did not open")
    }

    @Test
    fun listedNotificationOpensAsReadAndSwipesAway() {
        rule.waitUntil(10_000) { shows("Create a sample question") }
        val titles = mapOf("quiz-1" to "Quiz night", "film-1" to "Film night", "book-1" to "Book night")
        titles.forEach { (id, title) -> store(id, title) }
        online()
        openNotifications("3")

        // Opening shows the page and stores the notification as read; the home badge drops.
        openDialogOf("Quiz night")
        val notifications = repository
        val read = runBlocking(Dispatchers.IO) { notifications.find("quiz-1") }
        assertEquals(NotificationState.Read, read!!.notificationState)
        ShadowDialog.getLatestDialog().dismiss()
        Espresso.pressBack()
        openNotifications("2")

        // A swipe deletes the top row from the list and from Room; the rows below it stay shown.
        val top = titles.keys.minBy { rule.onNodeWithText(titles.getValue(it)).fetchSemanticsNode().boundsInRoot.top }
        rule.onNodeWithText(titles.getValue(top)).performTouchInput { swipeLeft() }
        rule.waitUntil(10_000) { !shows(titles.getValue(top)) }
        assertNull(runBlocking(Dispatchers.IO) { notifications.find(top) })
        (titles - top).values.forEach { rule.onNodeWithText(it).assertIsDisplayed() }
    }

    @Test
    fun questionCreateHookOfANotificationMakesTheQuestionAndOpensIt() {
        rule.waitUntil(10_000) { shows("Create a sample question") }
        store("lunch-1", "Lunch vote")
        online()
        openNotifications("1")
        val webView = openDialogOf("Lunch vote")

        // A malformed intent link is left to the WebView.
        rule.runOnUiThread {
            assertFalse(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request("intent:#Intent;X.url=1;end")))
        }
        // The page follows a question/create link: the question is stored with its items and opened.
        rule.runOnUiThread {
            shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request(
                "whosnext://whosnext/question/create?title=Lunch&fair=true&itemTitle1=Pizza&itemTitle2=Sushi&itemDisabled2=true"))
        }
        rule.waitUntil(10_000) { shows("Lunch") }
        val db = database
        val items = runBlocking(Dispatchers.IO) {
            val question = QuestionQueries(db.questionDao()).questions.single { it.title == "Lunch" }
            ItemRepository(db.itemDao(), db.questionDao()).getItemsForQuestion(question.questionId)
        }
        assertEquals(mapOf("Pizza" to false, "Sushi" to true), items.associate { it.title to it.disabled })
    }
}
