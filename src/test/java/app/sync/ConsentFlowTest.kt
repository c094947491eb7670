/*
 * Runs ConsentManager.requestConsent on a Robolectric activity and checks that the ads type the
 * stored TCF values allow is written to the last stored user and recorded as an analytics event.
 * The database is built per test instance and closed after each test. Firebase and Amplify are
 * configured inside the test before ConsentManager is used, and results are read only after the
 * main looper has been run.
 */
package app.sync

import android.app.Activity
import android.os.Looper
import android.preference.PreferenceManager
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.user.User2
import app.user.UserOpinion
import app.user.UserRepository
import app.draws.DrawDao2
import app.question3.QuestionDaoImpl
import app.service.AmplifyService
import app.service.AmplifySetup
import app.service.DrawBatchService
import app.service.DrawService
import app.service.ItemService
import app.service.QuestionService
import app.service.UserService
import billing.AppConfig
import com.amplifyframework.analytics.pinpoint.AWSPinpointAnalyticsPlugin
import com.amplifyframework.core.Amplify
import com.google.android.ump.ConsentInformation
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.valtenix.android.whosnext.data.WhosnextDatabase
import database.DaoBinder
import database.DimensionHolder
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * requestConsent through the UMP stand-in: no form to show, so consent is not required; the
 * dismissal callback records the ads type the stored TCF values allow on the last user.
 */
@RunWith(RobolectricTestRunner::class)
class ConsentFlowTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val migrations = DimensionHolder()
    /**
     * Main-thread queries are allowed because the test reads and writes users from the test
     * thread.
     */
    private val db: WhosnextDatabase = Room.databaseBuilder(context, WhosnextDatabase::class.java, "whosnext_database")
        .addMigrations(migrations.first, migrations.second, migrations.third, migrations.fourth)
        .allowMainThreadQueries()
        .build()

    @After
    fun close() = db.close()

    @Test
    fun consentNotRequiredRecordsTheAdsTypeTheTcfValuesAllow() = runBlocking {
        // The analytics the status goes to: Firebase and Amplify, configured as the Application does.
        if (FirebaseApp.getApps(context).isEmpty()) {
            // initializeApp throws if a default app already exists, so it runs only when none is
            // registered.
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setApiKey("key").setProjectId("whosnext").build())
        }
        val users = UserRepository(db.userDao())
        val appConfig = AppConfig(db.purchaseDao())
        val draws = DrawDao2(db.drawDao(), db.itemDao(), db.questionDao() as QuestionDaoImpl, DaoBinder())
        // Amplify is configured before the consent result is recorded; its Pinpoint analytics
        // plugin is read back at the end to find the event.
        AmplifySetup.configure(context, AmplifyService(QuestionService(), ItemService(), DrawService(),
            DrawBatchService(), UserService(appConfig), users, draws, AnalyticsService(), appConfig))
        val user = users.insertUserAndGet(User2("id", "login", "pw", "mail", UserOpinion(), false, 0x3AA0))!!
        // The user starts with ads disabled, so a personalized value later can only come from the
        // consent callback.
        assertEquals(AdsType.ads_type_disable, user.adsStatus)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // All ten purposes are consented, and the vendor string has 755 characters whose last, the
        // 755th, is "1"; no legitimate-interest values are stored.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
            .putString("IABTCF_PurposeConsents", "1111111111")
            .putString("IABTCF_VendorConsents", "0".repeat(754) + "1")
            .commit()
        val analytics = AnalyticsService()
        val consent = ConsentManager(analytics, users)

        consent.requestConsent(activity, true, analytics.firebaseAnalytics)
        // The request completes asynchronously: right after the call the status is still UNKNOWN,
        // and idling the main looper runs the pending callbacks.
        assertEquals(ConsentInformation.ConsentStatus.UNKNOWN, consent.consentStatus.value)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(ConsentInformation.ConsentStatus.NOT_REQUIRED, consent.consentStatus.value)
        assertTrue(consent.shouldDisplayAds())
        // The user's adsStatus is written on the IO dispatcher.
        var stored = users.getLastUser()!!.adsStatus
        // The write happens off the test thread, so the value is polled up to 100 times 20 ms
        // apart, about 2 s, before the final assertion.
        for (i in 0 until 100) {
            if (stored == AdsType.ads_type_personalized) break
            Thread.sleep(20)
            stored = users.getLastUser()!!.adsStatus
        }
        assertEquals(AdsType.ads_type_personalized, stored)
        val plugin = Amplify.Analytics.getPlugin("awsPinpointAnalyticsPlugin") as AWSPinpointAnalyticsPlugin
        // The recorded event is named after the ads type, here ads_type_personalized.
        assertTrue(plugin.recordedEvents.any { it.name == AdsType.ads_type_personalized.toString() })
    }
}
