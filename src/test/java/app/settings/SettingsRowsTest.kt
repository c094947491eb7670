/*
 * Renders SettingsScreen alone with a fixed user and version, with each callback replaced by a
 * recorder that appends a label to calls. Tests click rows by their visible text and compare the
 * collected labels. This checks which callback each row reaches and in what order, with no view
 * model or database.
 */
package app.settings

import android.content.ComponentName
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import app.screens.SettingsScreen
import app.user.User2
import app.user.UserOpinion
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings rows: each row runs its callback, log out asks first, the version is shown. */
@RunWith(RobolectricTestRunner::class)
class SettingsRowsTest {
    /**
     * Not a rule itself: it runs inside the chain below, so the activity is registered before it
     * starts.
     */
    private val compose = createComposeRule()

    // The test manifest declares no ComponentActivity for the compose rule to start; this registers it first.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule { base, _ ->
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // This registration happens when the chain is applied, before evaluation, where the
        // compose rule launches its activity; base is returned unchanged.
        shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        base
    }.around(compose)

    private val calls = mutableListOf<String>()
    /**
     * Each recorder appends its label every time it is called, so a row clicked twice would show
     * its label twice.
     */
    private fun record(name: String): () -> Any? = { calls += name }

    private fun show() {
        val user = User2("id", "login", "pw", "ann@example.org", UserOpinion(), false, 0x3AA0)
        // Labels are bound to callbacks here and tests check labels, so changing this wiring
        // changes the expected lists.
        compose.setContent {
            SettingsScreen(
                state = user, version = "1.3.7", versionCode = 126,
                onLogout = record("feedback"), onUpdateSettingField = record("privacy"),
                onRequestGmailAuth = record("clear"), onRowgmailEmailChange = record("logout"),
                onmessengerGmailEmailChange = record("2"), onimportantMessagesEmailChange = record("3"),
                onCancel = record("notification"), onfollowUpEmailChange = record("4"),
                onPlanClicked = record("google"), onSelectFollowSlot = null,
                onPurchaseClicked = record("buy"), onRowupdateEmailProcessingTime = record("rate"),
            )
        }
    }

    /**
     * performScrollTo brings the row into view before the click, since lower rows can sit off
     * screen.
     */
    private fun click(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()

    @Test
    fun rowsRunTheirActions() {
        show()
        listOf("Sign in with Google", "Clear synced data", "Notifications", "Remove ads", "Rate the app", "Privacy")
            .forEach { click(it) }
        // Labels arrive in click order, one per row.
        assertEquals(listOf("google", "clear", "notification", "buy", "rate", "privacy"), calls)
        // The version line combines version and versionCode as "1.3.7 (126)".
        compose.onNodeWithText("1.3.7 (126)").assertExists()
        compose.onNodeWithText("ann@example.org").assertExists()
    }

    @Test
    fun logoutAsksFirst() {
        show()
        click("Log out")
        compose.onNodeWithText("Do you really want to log out?", substring = true).assertExists()
        // The empty list shows the first click only opens the dialog.
        assertEquals(emptyList<String>(), calls)
        compose.onNodeWithText("OK").performClick()
        assertEquals(listOf("logout"), calls)
        compose.onNodeWithText("Do you really want to log out?", substring = true).assertDoesNotExist()
    }

    @Test
    fun contactUsOpensAMail() {
        show()
        click("Contact us")
        assertEquals(listOf("feedback"), calls)
        val started = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, started.action)
        // The row both records "feedback" and starts a SENDTO intent with a mailto URI, read from
        // the application's shadow.
        assertEquals("mailto", started.data!!.scheme)
    }
}
