/*
 * Checks the no-ads purchase from both ends of PurchaseManager. The first test shows that
 * launching the billing flow with no store returns false and leaves the user free with no purchase
 * rows. It then builds a Purchase from a JSON order and hands it, with an OK result, to
 * BillingResponseHandler. The record is written off the test thread, so the test polls until the
 * user is no_ads and then checks each stored field. The second test records a promotion directly
 * through updateProductPurchase and expects the category and the expiry to change at once.
 */
package app.sync

import android.app.Activity
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.draws.DrawDao2
import app.question3.QuestionDaoImpl
import app.service.AmplifyService
import app.service.AmplifySetup
import app.service.DrawBatchService
import app.service.DrawService
import app.service.ItemService
import app.service.QuestionService
import app.service.UserService
import app.user.User2
import app.user.UserCategory
import app.user.UserOpinion
import app.user.UserRepository
import billing.AppConfig
import billing.PurchaseState
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.valtenix.android.whosnext.data.WhosnextDatabase
import database.DaoBinder
import database.DimensionHolder
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The no-ads purchase on Play Billing 7.1.1: with no store, the flow ends unpaid; a purchase handed
 * to the code's own PurchasesUpdatedListener (as the store would hand it) is recorded in the
 * purchases table and moves the user to no_ads.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseFlowTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val migrations = DimensionHolder()
    private val db: WhosnextDatabase = Room.databaseBuilder(context, WhosnextDatabase::class.java, "whosnext_database")
        .addMigrations(migrations.first, migrations.second, migrations.third, migrations.fourth)
        .allowMainThreadQueries()
        .build()

    @After
    fun close() = db.close()

    @Test
    fun storeAnsweredPurchaseMovesTheUserToNoAds() = runBlocking {
        // Firebase is initialized only if no app exists, since a second initialization of the
        // default app throws.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setApiKey("key").setProjectId("whosnext").build())
        }
        val users = UserRepository(db.userDao())
        users.insertUserAndGet(User2("id", "login", "pw", "mail", UserOpinion(), false, 0x3AA0))
        val appConfig = AppConfig(db.purchaseDao())
        val draws = DrawDao2(db.drawDao(), db.itemDao(), db.questionDao() as QuestionDaoImpl, DaoBinder())
        val amplify = AmplifyService(QuestionService(), ItemService(), DrawService(), DrawBatchService(),
            UserService(appConfig), users, draws, AnalyticsService(), appConfig)
        AmplifySetup.configure(context, amplify)
        // The assertions read appConfig and users, the same objects handed to PurchaseManager
        // here, so anything it records is visible to them.
        val purchases = PurchaseManager(appConfig, users, amplify)

        // No store answers here: the client cannot connect, no product comes back, nothing is bought.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // launchBillingFlow returns false when the flow cannot start, and in that case nothing may
        // be written to the user or to the purchases table.
        assertFalse(purchases.launchBillingFlow(activity))
        assertEquals(UserCategory.free, users.getLastUser()!!.userCategory)
        assertTrue(appConfig.loadPurchases().isEmpty())

        // The store's answer to a purchase, handed to the listener the billing client was built with.
        val bought = System.currentTimeMillis()
        // The Purchase constructor parses this JSON. Its purchaseTime carries bought, which the
        // expiry check below starts from.
        val purchase = Purchase(
            """{"orderId":"GPA.3300-0000-0000-00001","packageName":"com.valtenix.android.whosnext",""" +
                """"productId":"1_noads_366d","purchaseTime":$bought,"purchaseState":0,""" +
                """"purchaseToken":"token-1","acknowledged":false}""",
            "signature")
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        // Handing the result straight to the listener skips the store connection and runs only the
        // code that records the purchase.
        BillingResponseHandler(purchases).onPurchasesUpdated(ok, listOf(purchase))

        // The record is written on the IO dispatcher.
        var category = users.getLastUser()!!.userCategory
        // The loop waits up to 250 rounds of 20 ms, about five seconds, before the category is
        // asserted.
        for (i in 0 until 250) {
            if (category == UserCategory.no_ads) break
            Thread.sleep(20)
            category = users.getLastUser()!!.userCategory
        }
        assertEquals(UserCategory.no_ads, category)
        // single() fails unless exactly one row was written for the one order. For the 366-day
        // product, the expected expiry below works out to bought + 366 × 86,400,000 = bought +
        // 31,622,400,000 ms.
        val recorded = appConfig.loadPurchases().single()
        assertEquals("GPA.3300-0000-0000-00001", recorded.orderId)
        assertEquals("1_noads_366d", recorded.productId)
        assertEquals(PurchaseState.PURCHASED, recorded.purchaseState)
        assertEquals("token-1", recorded.purchaseToken)
        // 366 days, read from the product id's last segment.
        assertEquals(bought + 366L * 24 * 3600000, recorded.purchaseExpirationDate)
    }

    @Test
    fun promotionGrantsNoAdsForItsDays() = runBlocking {
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setApiKey("key").setProjectId("whosnext").build())
        }
        val users = UserRepository(db.userDao())
        users.insertUserAndGet(User2("id", "login", "pw", "mail", UserOpinion(), false, 0x3AA0))
        val appConfig = AppConfig(db.purchaseDao())
        val draws = DrawDao2(db.drawDao(), db.itemDao(), db.questionDao() as QuestionDaoImpl, DaoBinder())
        val amplify = AmplifyService(QuestionService(), ItemService(), DrawService(), DrawBatchService(),
            UserService(appConfig), users, draws, AnalyticsService(), appConfig)
        AmplifySetup.configure(context, amplify)
        val purchases = PurchaseManager(appConfig, users, amplify)

        // What PromoGrantRunner records for the promotion web hook.
        val granted = System.currentTimeMillis()
        // The promotion is recorded with no store involved. Its product id ends in 31d, so the
        // expected expiry is granted + 31 × 86,400,000 = granted + 2,678,400,000 ms.
        updateProductPurchase(purchases, billing.Purchase2("PROMO", "noadspromo_31d", granted, 0, "", PurchaseState.PURCHASED))

        // The user is read right after the call with no polling, so updateProductPurchase must
        // have finished its writes by the time it returns.
        assertEquals(UserCategory.no_ads, users.getLastUser()!!.userCategory)
        assertEquals(granted + 31L * 24 * 3600000, appConfig.loadPurchases().single().purchaseExpirationDate)
    }
}
