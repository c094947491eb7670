/*
 * Drives the real MainActivity under Robolectric and checks each home-screen action against both
 * the Compose semantics tree and the rows read back from Room. Most tests begin with createSample,
 * which waits for the events channel and then plays the welcome dialog's sample question. Next,
 * select turns on selection mode, and the top-bar actions are reached by content description or,
 * for the button beside a described one, through clickButtonBefore. Every wait polls for up to 10
 * seconds and fails the test when it times out.
 */
package app.home

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.espresso.Espresso
import app.notification.Notification
import app.notification.NotificationChannel
import app.notification.NotificationRepository
import app.notification.NotificationType
import app.sync.ScopeHolder
import com.valtenix.android.whosnext.MainActivity
import com.valtenix.android.whosnext.WhosnextApplication
import com.valtenix.android.whosnext.data.WhosnextDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Instant

/**
 * The home screen from the program's start (MainActivity, empty database, first-run dialog): the
 * sample question, selection with delete and copy from the top bar, drag to reorder, and the
 * routes the add button, settings and notifications open.
 */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val sampleTitle = "Who's next?"

    /**
     * Searches the merged semantics tree, so text inside a larger clickable row still counts; any
     * match at all makes it true.
     */
    private fun shown(text: String) = rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    private fun waitForText(text: String) = rule.waitUntil(10_000) { shown(text) }

    private fun titlesInRoom(): List<String> {
        val questions = (rule.activity.application as WhosnextApplication).component.dataSource
        // The Room query runs on Dispatchers.IO and is blocked on, so the titles come back in the
        // order getQuestions gives. The drag test relies on that order.
        return runBlocking(Dispatchers.IO) { questions.getQuestions().map { it.title } }
    }

    /**
     * First run: the welcome dialog's sample question, played, then listed on going back. The CMS
     * carousel is waited for first, so that its row does not move the list under a later click.
     */
    private fun createSample() {
        val events = ((rule.activity.application as WhosnextApplication).component.scopeHolder.get() as ScopeHolder).channel
        // Polls only until the channel's value is non-empty; what the events contain is not
        // examined.
        rule.waitUntil(10_000) { events.value.isNotEmpty() }
        waitForText("Create a sample question")
        rule.onNodeWithText("Create a sample question").performClick()
        waitForText("Alice")
        Espresso.pressBack()
        waitForText(sampleTitle)
    }

    /** The row's selection toggle (its first button). */
    private fun select(title: String) {
        // Matches a clickable node whose parent is itself clickable and carries the title, which
        // is the toggle nested inside the row. If several match, index 0 is used.
        val toggle = hasClickAction() and hasParent(hasText(title) and hasClickAction())
        rule.waitUntil(10_000) { rule.onAllNodes(toggle).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(toggle)[0].performClick()
        // Edit shows up once selection mode is on, so this wait confirms the toggle took effect.
        waitForText("Edit")
    }

    /** The top bar button drawn just before the one holding [description]. */
    private fun clickButtonBefore(description: String) {
        // The unmerged tree keeps the icon's content description on the child, where hasAnyChild
        // can see it. fetchSemanticsNode fails if zero or several buttons match.
        val node = rule.onNode(hasClickAction() and hasAnyChild(hasContentDescription(description)), useUnmergedTree = true).fetchSemanticsNode()
        val siblings = node.parent!!.children
        // Takes the sibling one index earlier. If the described button were its parent's first
        // child, the index would be -1 and the lookup would throw.
        val before = siblings[siblings.indexOfFirst { it.id == node.id } - 1].id
        rule.onNode(SemanticsMatcher("id $before") { it.id == before }, useUnmergedTree = true).performClick()
    }

    @Test
    fun firstRunCreatesTheSampleQuestionAndListsIt() {
        createSample()
        assertEquals(listOf(sampleTitle), titlesInRoom())
        assertTrue(shown("Alice, Bob, Carol, Dave, Eve"))
    }

    @Test
    fun selectedQuestionDeletedFromTheTopBarIsGone() {
        createSample()
        select(sampleTitle)
        // This test treats the button just before Copy in the selection top bar as delete.
        clickButtonBefore("Copy")
        rule.waitUntil(10_000) { titlesInRoom().isEmpty() }
        rule.waitUntil(10_000) { !shown(sampleTitle) }
    }

    @Test
    fun copyAppearsUnderItsOwnTitle() {
        createSample()
        select(sampleTitle)
        rule.onNodeWithContentDescription("Copy").performClick()
        // The copy takes the original title plus the suffix " 1", here "Who's next? 1".
        waitForText("$sampleTitle 1")
        assertEquals(setOf(sampleTitle, "$sampleTitle 1"), titlesInRoom().toSet())
    }

    @Test
    fun dragSwapsTheOrderOfTwoQuestions() {
        createSample()
        select(sampleTitle)
        rule.onNodeWithContentDescription("Copy").performClick()
        waitForText("$sampleTitle 1")
        val before = titlesInRoom()
        // Long press on the first row, then drag it below the second.
        rule.onAllNodes(hasClickAction() and hasText(before[0]))[0].performTouchInput {
            down(center)
            // Holding for 1000 ms of event time before moving makes the touch a long press rather
            // than a scroll.
            advanceEventTime(1000)
            // Ten steps of 12 px move the finger 120 px down in total, with each step 50 ms apart.
            repeat(10) { moveBy(Offset(0f, 12f)); advanceEventTime(50) }
            up()
        }
        // With exactly two questions, a swap means the Room order is the reverse of the earlier
        // list.
        rule.waitUntil(10_000) { titlesInRoom() == before.reversed() }
    }

    @Test
    fun addSettingsAndNotificationsOpenTheirRoutesAndTheBadgeCountsUnread() {
        // The rows are written through a repository over the app's own database before
        // createSample, so the home badge can count them once the list shows.
        val db = (rule.activity.application as WhosnextApplication).component.databaseProvider.get() as WhosnextDatabase
        val notifications = NotificationRepository(db.notificationDao())
        // Adding 600_000 ms puts the expiry ten minutes ahead, so all three stay unexpired while
        // the test runs.
        val future = Instant.now().toEpochMilli() + 600_000
        runBlocking(Dispatchers.IO) {
            for (id in listOf("a", "b", "c")) notifications.insert(Notification(0L, "https://www.share.example/whosnext/$id.html",
                NotificationType.WebView, future, "campaign-1", NotificationChannel.Pinpoint, id, "Title $id", "Message $id", false, 273))
        }
        createSample()
        // The notifications button's badge.
        waitForText("3")
        // The add button lays its icon and its label side by side.
        val icon = rule.onNode(hasContentDescription("Add a question"), useUnmergedTree = true).fetchSemanticsNode().boundsInRoot
        val label = rule.onNode(hasText("Add a question"), useUnmergedTree = true).fetchSemanticsNode().boundsInRoot
        // Compares root bounds: the icon must end at or before the point where the label starts.
        assertTrue(icon.right <= label.left)
        rule.onNodeWithContentDescription("Add a question").performClick()
        waitForText("Add at least two items.")
        Espresso.pressBack()
        waitForText(sampleTitle)
        rule.onNodeWithContentDescription("Settings").performClick()
        waitForText("Log out")
        Espresso.pressBack()
        waitForText(sampleTitle)
        // The button before Settings opens the notification list, and "Title a" from the inserted
        // rows proves it opened.
        clickButtonBefore("Settings")
        waitForText("Title a")
    }
}
