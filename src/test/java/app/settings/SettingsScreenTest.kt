/*
 * Runs the whole MainActivity and reaches settings as a user would: it waits for the question
 * list, then taps its settings icon. Checks read the screen's semantics nodes and the activity's
 * user repository. They wait with timeouts because startup and logout finish asynchronously.
 */
package app.settings

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.valtenix.android.whosnext.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The settings screen as the program reaches it: from the question list's settings icon. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Returns false instead of failing when no node matches, so waitUntil can poll it.
     */
    private fun shows(text: String, substring: Boolean = false) =
        rule.onAllNodes(hasText(text, substring = substring)).fetchSemanticsNodes().isNotEmpty()

    private fun openSettings() {
        rule.waitUntil(10_000) { shows("Create a sample question") }
        rule.onNodeWithContentDescription("Settings").performClick()
        rule.waitUntil(10_000) { shows("Clear synced data") }
    }

    /**
     * Null when no user is stored; the lookup runs on Dispatchers.IO while the caller blocks.
     */
    private fun lastUserId() = rule.activity.userRepository.let { users -> runBlocking(Dispatchers.IO) { users.getLastUser()?.userId } }

    @Test
    fun opensFromTheQuestionListWithItsEntries() {
        openSettings()
        listOf("Sign in with Google", "Log out", "Clear synced data", "Notifications", "Remove ads", "Rate the app",
            "Contact us", "Privacy", "1.3.7 (126)").forEach { rule.onNodeWithText(it).performScrollTo().assertExists() }
        // Ties the shown "1.3.7 (126)" to the installed package's versionName and longVersionCode.
        rule.activity.packageManager.getPackageInfo(rule.activity.packageName, 0).let { assertEquals("1.3.7 (126)", "${it.versionName} (${it.longVersionCode})") }
    }

    @Test
    fun logoutThroughTheDialog() {
        openSettings()
        val before = lastUserId()
        rule.onNodeWithText("Log out").performScrollTo().performClick()
        rule.waitUntil(5_000) { shows("Do you really want to log out?", substring = true) }
        rule.onNodeWithText("OK").performClick()
        // Waits up to 20 s for a stored user whose id differs from the one before logout.
        rule.waitUntil(20_000) { lastUserId().let { it != null && it != before } }
        rule.waitUntil(5_000) { !shows("Do you really want to log out?", substring = true) }
    }
}
