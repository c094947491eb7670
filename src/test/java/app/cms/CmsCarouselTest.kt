package app.cms

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import androidx.test.espresso.Espresso
import app.sync.ScopeHolder
import com.amplifyframework.analytics.pinpoint.AWSPinpointAnalyticsPlugin
import com.amplifyframework.core.Amplify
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
import org.robolectric.Shadows.shadowOf

/**
 * The CMS events from the program's start: EventsLoadJob fetches the feed from the local CMS
 * server, the home carousel shows its tile, and a tap opens the event's page on the home screen.
 */
@RunWith(RobolectricTestRunner::class)
class CmsCarouselTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun shows(text: String) = rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    private fun webViewIn(view: View?): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webViewIn(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun feedEventShowsInTheCarouselAndOpensItsPage() {
        val app = rule.activity.application as WhosnextApplication
        val events = (app.component.scopeHolder.get() as ScopeHolder).channel
        rule.waitUntil(10_000) { events.value.isNotEmpty() }
        assertEquals(listOf("spring-draw"), events.value.map { it.id })

        // The page opens for a user who drew in the last two days (before the last hour).
        rule.waitUntil(10_000) { shows("Create a sample question") }
        rule.onNodeWithText("Create a sample question").performClick()
        rule.waitUntil(10_000) { shows("Alice") }
        Espresso.pressBack()
        rule.waitUntil(10_000) { shows("Who's next?") }
        val db = app.component.databaseProvider.get() as WhosnextDatabase
        // In a Room transaction, so that Room's flows see the new rows.
        runBlocking(Dispatchers.IO) { db.runInTransaction {
            val sql = db.openHelper.writableDatabase
            val twoHoursAgo = System.currentTimeMillis() - 2 * 3_600_000L
            sql.execSQL("INSERT INTO drawsbatch (questionId, date, uuid) SELECT questionId, ?, randomblob(16) FROM questions LIMIT 1", arrayOf<Any>(twoHoursAgo))
            sql.execSQL("INSERT INTO draws (itemId, drawBatchId, date, uuid) SELECT itemId, (SELECT MAX(drawBatchId) FROM drawsbatch), ?, randomblob(16) FROM items LIMIT 1", arrayOf<Any>(twoHoursAgo))
        } }

        // The tile: the carousel row's 75dp tall clickable, above the question list.
        rule.waitForIdle()
        val tileHeight = with(rule.density) { 75.dp.roundToPx() }
        val tile = rule.onAllNodes(hasClickAction()).fetchSemanticsNodes().first { it.size.height == tileHeight }
        rule.onNode(SemanticsMatcher("tile") { it.id == tile.id }).performClick()

        var page: WebView? = null
        rule.waitUntil(10_000) { page = webViewIn(rule.activity.window.decorView); page != null }
        assertEquals("https://www.share.example/whosnext/events/spring-draw.html?lang=en", shadowOf(page).lastLoadedUrl)
        val analytics = Amplify.Analytics.getPlugin("awsPinpointAnalyticsPlugin") as AWSPinpointAnalyticsPlugin
        assertTrue(analytics.recordedEvents.any { it.name == "event_carousel_open" })
    }
}
