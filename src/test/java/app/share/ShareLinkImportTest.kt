/*
 * Drives MainActivity through Robolectric and Compose test APIs to check that a shared question is
 * offered and imported, either from a view link or from an install referrer. Each importing test
 * first calls share to put a question and its items into AmplifyService under a share id. It then
 * opens the activity and waits on visible texts with waitForText or waitForNoText. The scenario
 * field holds whichever activity a test launched, so tearDown can close it after every test.
 */
package app.share

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Bundle
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.question3.Question2
import app.service.AmplifyService
import app.sync.AppUtils
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import com.valtenix.android.whosnext.MainActivity
import com.valtenix.android.whosnext.WhosnextApplication
import items.Item2
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Job 6 from the program's start: MainActivity opened with a share link (or after an install whose
 * referrer names a share) offers the shared question; importing it subscribes through the local
 * AppSync stand-in and the copy is listed on the home screen.
 */
@RunWith(RobolectricTestRunner::class)
class ShareLinkImportTest {
    /**
     * An empty compose rule is used because ActivityScenario launches the activity, not the rule;
     * the rule only finds, clicks and waits on the composed nodes.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<WhosnextApplication>()
    /**
     * Null until a test launches an activity; both openLink and the referrer test store their
     * scenario here.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    @After
    fun tearDown() {
        scenario?.close()
    }

    /** The sharer's question and items as synced to the cloud, shared through updateShareQuestionV2. */
    private fun share(title: String, items: List<String>): UUID = runBlocking {
        // The cast gives access to fallbackStore and dataSource. The question gets a fresh
        // parentUuid, and each item is attached to it with its list position as its order, so
        // "Ann" gets 0f and "Ben" 1f.
        val service = app.component.amplifyService.get() as AmplifyService
        val parentUuid = UUID.randomUUID()
        val shareId = UUID.randomUUID()
        val now = System.currentTimeMillis()
        service.fallbackStore.insertQuestion(Question2(0, now, title, 1f, true, null, 5f, parentUuid, null, true, true, 0))
        for ((index, item) in items.withIndex()) {
            service.dataSource.insertItem(Item2(0, now, 0, item, index.toFloat(), false, UUID.randomUUID(), null), parentUuid)
        }
        // updateShareId returns whether the share id was stored; the test stops here if it was
        // not, since every later step finds the question through shareId.
        assertTrue(service.updateShareId(parentUuid.toString(), shareId, now))
        shareId
    }

    private fun openLink(link: String) {
        // setClass makes the intent explicit, so it reaches MainActivity whatever intent filters
        // exist; the link URI is the only data the activity gets.
        scenario = ActivityScenario.launch(Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, MainActivity::class.java))
    }

    /**
     * Polls for up to 10 s until some node has this text; waitUntil throws on timeout, which fails
     * the test.
     */
    private fun waitForText(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    private fun waitForNoText(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty() }

    @Test
    fun sharedQuestionIsImportedFromTheLinkAndListedWithItsItems() {
        val shareId = share("Who pays?", listOf("Ann", "Ben"))
        openLink(AppUtils.buildShareUrl("Who pays?", shareId))
        // The prompt appends "?" to the title, so "Who pays?" shows as "Import the question Who
        // pays??".
        waitForText("Import the question Who pays??")
        rule.onNodeWithText("Import").performClick()

        // The imported question opens; back on the list it shows with its items, the popup closed.
        waitForText("Draw")
        // Back is dispatched inside onActivity so it runs on the activity's thread, leaving the
        // opened question for the list.
        scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        // The list shows the items joined by ", ", so the two items read "Ann, Ben".
        waitForText("Ann, Ben")
        rule.onNodeWithText("Who pays?").assertExists()
        waitForNoText("Import a shared question")
    }

    @Test
    fun unknownShareIdShowsTheShareError() {
        val unknown = UUID.randomUUID()
        openLink(AppUtils.buildShareUrl("Lost", unknown))
        // The id was never shared, yet the prompt still shows "Lost": the title comes from the
        // link itself, and the unknown id only surfaces once Import is pressed.
        waitForText("Import the question Lost?")
        rule.onNodeWithText("Import").performClick()
        // The error arrives as a toast, so the test waits for any toast before comparing its text,
        // which must name the unknown id.
        rule.waitUntil(10_000) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Import failed: ShareIdNotFound No question is shared as $unknown", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun cancellingTheImportClosesThePopup() {
        // No share is created; cancelling must close the popup without the id ever being looked
        // up.
        openLink(AppUtils.buildShareUrl("Lost", UUID.randomUUID()))
        waitForText("Import the question Lost?")
        rule.onNodeWithText("Cancel").performClick()
        waitForNoText("Import a shared question")
    }

    @Test
    fun installReferrerShareIsOfferedAtTheFirstStart() {
        val shareId = share("Lunch", listOf("Pizza"))
        // The Play Store's referrer service, answering with the referrer the store link carried.
        val referrer = "{\"questionshare\":{\"shareid\":\"$shareId\",\"title\":\"Lunch\"}}"
        val store = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        val packages = shadowOf(app.packageManager)
        // Registers the store package, its referrer service and the bind action's intent filter,
        // then hands back the stub on bind, so a bind to that service reaches this object.
        packages.installPackage(PackageInfo().apply {
            packageName = store.packageName
            versionCode = 80837300
            applicationInfo = ApplicationInfo().apply { packageName = store.packageName }
        })
        packages.addServiceIfNotPresent(store)
        packages.addIntentFilterForService(store, IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"))
        shadowOf(app).setComponentNameAndServiceForBindService(store, object : IGetInstallReferrerService.Stub() {
            // Answers each call with a Bundle holding the referrer under "install_referrer".
            override fun c(request: Bundle) = Bundle().apply { putString("install_referrer", referrer) }
        })

        // Launched with no data URI, so the referrer read at start is the only source of the
        // offer.
        scenario = ActivityScenario.launch(MainActivity::class.java)
        waitForText("Import the question Lunch?")
        rule.onNodeWithText("Import").performClick()
        // The imported question opens (as from a link) before the test closes the activity.
        waitForText("Draw")
        waitForText("Pizza")
    }
}
