package app.sync

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onNodeWithContentDescription
import app.user.UserCategory
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.android.ump.ConsentInformation
import com.valtenix.android.whosnext.MainActivity
import com.valtenix.android.whosnext.WhosnextApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * From the program's start: consent is asked for through the UMP stand-in (no form, not
 * required); the home screen's "remove ads" action (the unlabelled button right of Settings) finds
 * no store and leaves the app unpaid; the test's own billing answer moves the user to no_ads and
 * the action goes away.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseFromStartTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /** The unlabelled top bar actions right of Settings: "remove ads" first, then "log in". */
    private fun unlabelledActions(): List<SemanticsNode> {
        val settings = rule.onNodeWithContentDescription("Settings", substring = true).fetchSemanticsNode()
        return rule.onAllNodes(hasClickAction()).fetchSemanticsNodes().filter {
            it.config.getOrNull(SemanticsProperties.ContentDescription) == null &&
                it.config.getOrNull(SemanticsProperties.Text) == null &&
                it.boundsInRoot.top == settings.boundsInRoot.top && it.boundsInRoot.left > settings.boundsInRoot.left
        }
    }

    private fun userCategory(): UserCategory? {
        val users = rule.activity.userRepository
        return runBlocking(Dispatchers.IO) { users.getLastUser()?.userCategory }
    }

    @Test
    fun storePurchaseMovesTheUserToNoAdsAndRemovesTheAction() {
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Create my own question")).fetchSemanticsNodes().isNotEmpty() }
        val consent = rule.activity.consentManager
        rule.waitUntil(5_000) { consent.consentStatus.value == ConsentInformation.ConsentStatus.NOT_REQUIRED }
        assertTrue(consent.shouldDisplayAds())
        rule.waitUntil(10_000) { userCategory() == UserCategory.free }

        // No store answers: the purchase cannot start, the code's error message shows, nothing is bought.
        val actions = unlabelledActions().size
        val action = unlabelledActions().firstOrNull()
        assertNotNull(action)
        rule.onNode(SemanticsMatcher("remove ads") { it.id == action!!.id }).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("The purchase failed.", ShadowToast.getTextOfLatestToast())
        assertEquals(UserCategory.free, userCategory())

        // The test's own answer from the store (not yet acknowledged: the acknowledgement goes to the
        // disconnected client), handed to the kind of listener the billing client is built with.
        val purchases = (rule.activity.application as WhosnextApplication).component.purchaseManager.get() as PurchaseManager
        val purchase = Purchase(
            """{"orderId":"GPA.3300-0000-0000-00002","packageName":"com.valtenix.android.whosnext",""" +
                """"productId":"1_noads_366d","purchaseTime":${System.currentTimeMillis()},"purchaseState":0,""" +
                """"purchaseToken":"token-2","acknowledged":false}""",
            "signature")
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        BillingResponseHandler(purchases).onPurchasesUpdated(ok, listOf(purchase))

        rule.waitUntil(10_000) { userCategory() == UserCategory.no_ads }
        rule.waitUntil(10_000) { unlabelledActions().size == actions - 1 }
    }
}
