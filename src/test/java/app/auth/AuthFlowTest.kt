package app.auth

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.amplifyframework.auth.exceptions.NotAuthorizedException
import com.amplifyframework.auth.local.LocalAuthPlugin
import com.amplifyframework.core.Amplify
import com.amplifyframework.kotlin.core.Amplify as KotlinAmplify
import app.user.User2
import com.valtenix.android.whosnext.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.util.UUID
import kotlin.math.abs

/**
 * Sign-in and session from the program's start: the home top bar's log-in button opens the auth
 * route, whose screens sign up, confirm, log in and sign out against the sign-in stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class AuthFlowTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun signUpConfirmLogInAndSignOut() {
        val appUser = openAuthSignedOut()
        val name = "user" + UUID.randomUUID().toString().take(8)

        click("Don't have an account? Sign up.")
        field("Username").performTextReplacement(name)
        field("Email").performTextReplacement("$name@example.org")
        field("Password").performTextReplacement("secret-pass-1")
        click("Sign Up")
        waitForText("Verify")
        val plugin = Amplify.Auth.getPlugin(LocalAuthPlugin.PLUGIN_KEY) as LocalAuthPlugin
        // A wrong code is refused, and the verification screen stays.
        field("Verification Code").performTextReplacement("wrong")
        click("Verify")
        rule.waitUntil(10_000) { ShadowLog.getLogsForTag("AmplifyService").any { it.msg == "Failed to confirm signup" } }
        Thread.sleep(300)
        rule.waitForIdle()
        rule.onNodeWithText("Verify").assertExists()
        field("Verification Code").performTextReplacement(plugin.confirmationCode(name)!!)
        click("Verify")

        waitForText("Login")
        field("Username").performTextReplacement(name)
        field("Password").performTextReplacement("secret-pass-1")
        click("Login")
        waitForText("YOU HAVE LOGGED IN USERNAME $name")
        rule.waitUntil(10_000) { signedIn() }
        var current: String? = null
        plugin.getCurrentUser({ current = it.username }, { throw it })
        assertEquals(name, current)
        // The app's own user stays in the users table.
        assertEquals(appUser, lastUser()!!.login)

        click("Log Out")
        waitForText("Login")
        rule.waitUntil(10_000) { !signedIn() }
    }

    @Test
    fun wrongPasswordIsRefused() {
        val appUser = openAuthSignedOut()
        ShadowLog.clear()
        field("Username").performTextReplacement(appUser)
        field("Password").performTextReplacement("wrong-password")
        click("Login")
        rule.waitUntil(10_000) { ShadowLog.getLogsForTag("AmplifyService").any { it.msg == "Sign in failed" } }
        val refusal = ShadowLog.getLogsForTag("AmplifyService").first { it.msg == "Sign in failed" }.throwable
        assertTrue(refusal is NotAuthorizedException)
        assertEquals("Incorrect username or password.", refusal.message)
        assertFalse(signedIn())
    }

    /**
     * Waits for the start to sign the app's user in, opens the auth route from the home top bar
     * (the entry screen shows the users table's user as present), and signs out from the session
     * screen, which leads to the log-in form. Returns the app user's login.
     */
    private fun openAuthSignedOut(): String {
        waitForText("Create a sample question")
        rule.waitUntil(20_000) {
            lastUser() != null && signedIn()
        }
        val appUser = lastUser()!!.login
        clickHomeLogIn()
        waitForText("clear local data")
        click("navigateSessionScreen")
        waitForText("Log Out")
        click("Log Out")
        waitForText("Login")
        rule.waitUntil(10_000) { !signedIn() }
        return appUser
    }

    private fun lastUser(): User2? {
        val users = rule.activity.userRepository
        return runBlocking(Dispatchers.IO) { users.getLastUser() }
    }

    private fun signedIn(): Boolean = runBlocking { KotlinAmplify.Auth.fetchAuthSession().isSignedIn }

    /** The log-in text button: the last untitled button of the top bar row that holds Settings. */
    private fun clickHomeLogIn() {
        val settings = rule.onNode(hasContentDescription("Settings")).fetchSemanticsNode().boundsInRoot
        val button = rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).fetchSemanticsNodes()
            .filter { abs(it.boundsInRoot.center.y - settings.center.y) < 1f }
            .filter { SemanticsProperties.Text !in it.config && SemanticsProperties.ContentDescription !in it.config }
            .maxByOrNull { it.boundsInRoot.left }
        assertNotNull(button)
        rule.onNode(SemanticsMatcher("node ${button!!.id}") { it.id == button.id }).performClick()
    }

    private fun field(label: String) = rule.onNode(hasSetTextAction() and hasText(label))

    private fun click(text: String) {
        rule.onNodeWithText(text).performClick()
        rule.waitForIdle()
    }

    private fun waitForText(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
}
