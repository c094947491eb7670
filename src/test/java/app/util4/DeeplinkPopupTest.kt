/*
 * Renders showDeeplinkPopup in a Compose test over a ComponentActivity and finds its close button
 * by the content description Close. The first test clicks that button and expects the close
 * callback exactly once, with the notification and false, after which the popup is gone. The
 * second test checks that a notification with a null url shows nothing, and that a popup appears
 * only after its open flag first turns true.
 */
package app.util4

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.notification.Notification
import app.notification.NotificationChannel
import app.notification.NotificationState
import app.notification.NotificationType
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows

/** The notification page shown in place (showDeeplinkPopup) and its close button. */
@RunWith(RobolectricTestRunner::class)
class DeeplinkPopupTest {
    /**
     * This field is not a rule on its own; it is applied only through the chain, inside the outer
     * rule.
     */
    val rule = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val context = ApplicationProvider.getApplicationContext<Context>()
            Shadows.shadowOf(context.packageManager)
                .addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        }
    }).around(rule)

    private val notification = Notification(7L, "https://example.org/campaign", NotificationType.WebView, 0L, 0L, "c1",
        NotificationChannel.Event, "n7", NotificationState.Unread, "Hello", "World", true)

    @Test
    fun closingThePopupHandsTheNotificationBack() {
        val closed = mutableListOf<Pair<Notification, Boolean>>()
        rule.setContent {
            // The arguments are the close callback, a second two-argument callback left as a
            // no-op, the open flag and the notification.
            showDeeplinkPopup({ n, failed -> closed.add(n to failed) }, { _, _ -> }, true, notification)
        }
        rule.onNodeWithContentDescription("Close").performClick()
        assertEquals(listOf(notification to false), closed)
        rule.onNodeWithContentDescription("Close").assertDoesNotExist()
    }

    @Test
    fun nothingIsShownBeforeTheFirstOpenOrWithoutAPage() {
        val open = mutableStateOf(false)
        rule.setContent {
            showDeeplinkPopup({ _, _ -> }, { _, _ -> }, open.value, notification)
            // This notification has a null url and open true, yet the first assertion finds no
            // Close, so every Close found afterwards belongs to the first popup.
            showDeeplinkPopup({ _, _ -> }, { _, _ -> }, true, Notification(8L, null, NotificationType.WebView, 0L, 0L,
                "c1", NotificationChannel.Event, "n8", NotificationState.Unread, "", "", true))
        }
        rule.onNodeWithContentDescription("Close").assertDoesNotExist()
        open.value = true
        rule.onNodeWithContentDescription("Close").assertExists()
        // Once seen open, it stays even when the flag drops again.
        open.value = false
        rule.onNodeWithContentDescription("Close").assertExists()
    }
}
