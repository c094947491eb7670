/*
 * Draws ShareImportScreen and ShareHelpContent in a bare ComponentActivity and clicks their
 * buttons, counting how often each passed lambda runs. The error case passes a non-empty message
 * and reads the resulting toast through Robolectric's ShadowToast.
 */
package app.share

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.robolectric.Shadows
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.home.ImportQuestionShare
import app.share.ui.ShareImportScreen
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The import popup and the unshare confirmation, drawn and clicked. */
@RunWith(RobolectricTestRunner::class)
class ShareImportScreenTest {
    /**
     * Not annotated as a rule; the chain below runs it after the activity registration.
     */
    val rule = createAndroidComposeRule<ComponentActivity>()

    // The app's manifest names no ComponentActivity for the compose rule to start: it is
    // registered with the package manager first.
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        // before runs ahead of the compose rule because the chain places this resource outside it.
        override fun before() {
            val context = ApplicationProvider.getApplicationContext<Context>()
            Shadows.shadowOf(context.packageManager)
                .addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        }
    }).around(rule)

    @Test
    fun importPopupShowsTheTitleAndRunsItsActions() {
        var cancelled = 0
        var confirmed = 0
        rule.setContent {
            // The third argument is empty here, while importErrorIsToasted passes a message in
            // that position. The title "Lunch" is the one the prompt shows.
            ShareImportScreen({ cancelled++ }, ImportQuestionShare("Lunch", UUID.randomUUID()), "", rule.activity, { confirmed++ }, false)
        }
        rule.onNodeWithText("Import a shared question").assertExists()
        rule.onNodeWithText("Import the question Lunch?").assertExists()
        rule.onNodeWithText("Import").performClick()
        rule.onNodeWithText("Cancel").performClick()
        rule.onNodeWithContentDescription("Close").performClick()
        assertEquals(1, confirmed)
        // Across the three clicks, the confirm lambda ran once and the cancel lambda twice.
        assertEquals(2, cancelled)
    }

    @Test
    fun importErrorIsToasted() {
        rule.setContent {
            ShareImportScreen({}, ImportQuestionShare("Lunch", UUID.randomUUID()), "ShareIdNotFound No question", rule.activity, {}, false)
        }
        // Lets composition settle so the toast is shown before it is read.
        rule.waitForIdle()
        // The toast puts "Import failed: " in front of the passed message.
        assertEquals("Import failed: ShareIdNotFound No question", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun unshareConfirmationRunsTheSecondActionOnYes() {
        var kept = 0
        var unshared = 0
        rule.setContent {
            ShareHelpContent({ kept++ }, 0, { unshared++ }, 6).render()
        }
        rule.onNodeWithText("Stop sharing this question?").assertExists()
        rule.onNodeWithText("Yes").performClick()
        rule.onNodeWithText("No").performClick()
        assertEquals(1, unshared)
        // After Yes and No, each lambda has run exactly once.
        assertEquals(1, kept)
    }
}
