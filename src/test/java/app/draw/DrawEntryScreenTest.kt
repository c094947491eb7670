package app.draw

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.question3.Question2
import app.service.AmplifyService
import app.sync.AdsType
import app.sync.BillingResponseHandler
import app.sync.DrawScheduler
import app.sync.PurchaseManager
import com.amplifyframework.analytics.pinpoint.AWSPinpointAnalyticsPlugin
import com.amplifyframework.core.Amplify
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.valtenix.android.whosnext.MainActivity
import com.valtenix.android.whosnext.WhosnextApplication
import items.Item2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.util.UUID

/**
 * The draw screen from the program's start: MainActivity on the question list, a question with three
 * items made through the app's own DrawScheduler, opened from the list (route question_play/{questionId}).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class DrawEntryScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val component by lazy { (rule.activity.application as WhosnextApplication).component }
    private val items = mutableMapOf<String, Long>()

    private fun has(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /**
     * Steps the clock by hand until the condition holds: the result's confetti asks for frames as
     * long as it shows, so Compose never gets idle on its own (the draw is recorded on the IO
     * dispatcher, so real time passes too).
     */
    private fun waitFor(condition: () -> Boolean) {
        rule.mainClock.autoAdvance = false
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not met in 20 s" }
            rule.mainClock.advanceTimeBy(100)
            Thread.sleep(20)
        }
    }

    /** Makes "Who cooks?" with Ann, Bob and Cid and opens it from the list; returns its id. */
    private fun openQuestion(fair: Boolean, badge: Int = 0): Long {
        rule.waitUntil(10_000) { has("Create a sample question") }
        val c = component
        val scheduler = DrawScheduler(c.getDataSource(), c.getUserRepository(), c.getSessionRepository(),
            c.getDataSource(), c.getAccountRepository(), c.amplifyService.get() as AmplifyService)
        val questionId = runBlocking {
            val id = scheduler.insertQuestion(
                Question2(0, 0, "Who cooks?", 1f, fair, null, 1f, UUID.randomUUID(), null, true, true, badge, 0, 0))
            listOf("Ann", "Bob", "Cid").forEachIndexed { order, title ->
                items[title] = scheduler.processItemInsert(Item2(0, 0, id, title, order.toFloat(), false, UUID.randomUUID(), null))
            }
            id
        }
        rule.waitUntil(10_000) { has("Who cooks?") }
        rule.onNodeWithText("Who cooks?").performClick()
        rule.waitUntil(10_000) { has("Bob") }
        return questionId
    }

    /** Clicks the node that matches and stands on the same row as the text (a list row, a header). */
    private fun clickInRowOf(text: String, matcher: SemanticsMatcher) {
        val inRow = { n: SemanticsNode ->
            rule.onAllNodesWithText(text).fetchSemanticsNodes().any { it.boundsInRoot.center.y in n.boundsInRoot.top..n.boundsInRoot.bottom }
        }
        // The row's controls may be laid out a frame after its text.
        waitFor { rule.onAllNodes(matcher).fetchSemanticsNodes().any(inRow) }
        val node = rule.onAllNodes(matcher).fetchSemanticsNodes().single(inRow)
        rule.onNode(SemanticsMatcher("node ${node.id}") { it.id == node.id }).performClick()
    }

    /** The items drawn in the question's current batch, as Room holds them. */
    private fun drawnInRoom(questionId: Long): List<Long> = runBlocking(Dispatchers.IO) {
        val draws = component.getSessionRepository()
        val batch = draws.getLatestDrawBatchForQuestion(questionId) ?: return@runBlocking emptyList()
        draws.getUniqueDrawsByQuestionId(questionId, batch.drawBatchId).map { it.itemId }
    }

    /** Interstitials asked for (the AdMob stand-in answers each with no-fill) and shown (ads_display logged). */
    private fun adsAskedFor() = ShadowLog.getLogsForTag("AdMobService").count { it.msg.startsWith("Error") }
    private fun adsShown() = (Amplify.Analytics.getPlugin("awsPinpointAnalyticsPlugin") as AWSPinpointAnalyticsPlugin)
        .recordedEvents.count { it.name == AdsType.ads_display_Interstitiel.toString() }

    private fun latestDraw() = runBlocking(Dispatchers.IO) { component.getSessionRepository().getLatestDraw() }

    /** Spins the wheel, sees the draw recorded and its item shown as the result, closes it; returns the item. */
    private fun drawOnce(): Long {
        val before = latestDraw()?.drawId
        rule.onNodeWithText("Draw").performClick()
        waitFor { latestDraw()?.drawId.let { it != null && it != before } && has("🎊") }
        val drawn = latestDraw()!!.itemId
        val title = items.entries.single { it.value == drawn }.key
        rule.onNode(hasText(title) and hasAnyAncestor(isDialog())).assertExists()
        rule.onNodeWithText("OK").performClick()
        waitFor { !has("🎊") }
        return drawn
    }

    @Test
    fun aDrawIsRecordedInRoomAndShownAsTheResult() {
        val questionId = openQuestion(fair = false)
        val drawn = drawOnce()
        assertEquals(listOf(drawn), drawnInRoom(questionId))
    }

    @Test
    fun threeFairDrawsGiveThreeDifferentItems() {
        val questionId = openQuestion(fair = true)
        val drawn = List(3) { drawOnce() }
        assertEquals(items.values.toSet(), drawn.toSet())
        assertEquals(drawn.toSet(), drawnInRoom(questionId).toSet())
        // A free user's third draw asks for an interstitial.
        waitFor { adsAskedFor() == 1 }
    }

    @Test
    fun aNoAdsUserDrawsWithoutInterstitials() {
        openQuestion(fair = false)
        val shown = adsShown()
        // The store's answer: a no-ads purchase, recorded in Room.
        val purchase = Purchase(
            """{"orderId":"GPA.3300-0000-0000-00003","packageName":"com.valtenix.android.whosnext",""" +
                """"productId":"1_noads_366d","purchaseTime":${System.currentTimeMillis()},"purchaseState":0,""" +
                """"purchaseToken":"token-3","acknowledged":false}""",
            "signature")
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        BillingResponseHandler(component.purchaseManager.get() as PurchaseManager).onPurchasesUpdated(ok, listOf(purchase))
        waitFor { runBlocking(Dispatchers.IO) { component.getShelfRepository().loadPurchases() }.isNotEmpty() }
        repeat(6) { drawOnce() }
        assertEquals(0, adsAskedFor())
        assertEquals(shown, adsShown())
    }

    @Test
    fun aDisabledItemIsNeverDrawn() {
        val questionId = openQuestion(fair = false)
        clickInRowOf("Bob", isToggleable())
        waitFor { runBlocking(Dispatchers.IO) { component.getUserRepository().getItemById(items["Bob"]!!)!!.disabled } }
        val drawn = List(4) { drawOnce() }
        assertFalse(items["Bob"] in drawn)
        assertFalse(items["Bob"] in drawnInRoom(questionId))
    }

    @Test
    fun resetClearsTheDraws() {
        val questionId = openQuestion(fair = true)
        repeat(2) { drawOnce() }
        clickInRowOf("Already drawn", hasContentDescription("More"))
        waitFor { has("Reset the draws?") }
        rule.onNodeWithText("Reset the draws?").performClick()
        waitFor { drawnInRoom(questionId).isEmpty() && has("No draw yet") }
    }

    @Test
    fun openingAQuestionClearsItsBadgeAndKeepsItsNotifications() {
        val questionId = openQuestion(fair = false, badge = 2)
        val question = { runBlocking(Dispatchers.IO) { component.getDataSource().getQuestionById(questionId) } }
        waitFor { question().nbBadge == 0 }
        assertTrue(question().enableNotification)
    }
}
