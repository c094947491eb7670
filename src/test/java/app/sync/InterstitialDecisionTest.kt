/*
 * Runs the draw screen's interstitial decision twelve times and records on which draws an ad was
 * requested and on which one was displayed. The test builds the whole DrawEntryViewModel graph by
 * hand, marks consent as not required, and seeds one question, one item and one draw batch. Each
 * round inserts the next draw, runs DrawInterstitialAction against a Robolectric activity and
 * drains the main looper. It then compares two counters before and after: error lines logged under
 * the AdMobService tag count load requests, and Pinpoint events named ads_display_Interstitiel
 * count displays.
 */
package app.sync

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.draw.DrawInterstitialAction
import app.draws.Draw
import app.draws.DrawBatch
import app.draws.DrawDao2
import app.notification.NotificationRepository
import app.question3.Question2
import app.question3.QuestionDaoImpl
import app.question3.QuestionQueries
import app.resources.StringResourcesProvider
import app.service.AmplifyService
import app.service.AmplifySetup
import app.service.DrawBatchService
import app.service.DrawService
import app.service.ItemService
import app.service.QuestionService
import app.service.UserService
import app.user.User2
import app.user.UserOpinion
import app.user.UserRepository
import billing.AppConfig
import com.amplifyframework.analytics.pinpoint.AWSPinpointAnalyticsPlugin
import com.amplifyframework.core.Amplify
import com.google.android.ump.ConsentInformation
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.valtenix.android.whosnext.data.WhosnextDatabase
import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel
import database.DaoBinder
import database.DimensionHolder
import items.Item2
import items.ItemRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.util.UUID

/**
 * DrawInterstitialAction's counter is the latest draw's id: with consent, every third draw asks
 * for an interstitial when none is loaded and every sixth shows the loaded one (and logs
 * ads_display_Interstitiel). The AdMob stand-in never fills, so no ad is ever loaded.
 */
@RunWith(RobolectricTestRunner::class)
class InterstitialDecisionTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val migrations = DimensionHolder()
    /**
     * The database and its file are created when the test class is instantiated and closed after
     * the test.
     */
    private val db: WhosnextDatabase = Room.databaseBuilder(context, WhosnextDatabase::class.java, "whosnext_database")
        .addMigrations(migrations.first, migrations.second, migrations.third, migrations.fourth)
        .allowMainThreadQueries()
        .build()

    @After
    fun close() = db.close()

    @Test
    fun interstitialIsAskedForOnDrawsThreeAndNineAndShownOnSixAndTwelve() = runBlocking {
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setApiKey("key").setProjectId("whosnext").build())
        }
        val users = UserRepository(db.userDao())
        users.insertUserAndGet(User2("id", "login", "pw", "mail", UserOpinion(), false, 0x3AA0))
        val questionDao = db.questionDao() as QuestionDaoImpl
        val questions = QuestionQueries(questionDao)
        val items = ItemRepository(db.itemDao(), questionDao)
        val draws = DrawDao2(db.drawDao(), db.itemDao(), questionDao, DaoBinder())
        val appConfig = AppConfig(db.purchaseDao())
        val analytics = AnalyticsService()
        val amplify = AmplifyService(QuestionService(), ItemService(), DrawService(), DrawBatchService(),
            UserService(appConfig), users, draws, analytics, appConfig)
        AmplifySetup.configure(context, amplify)
        val scheduler = DrawScheduler(questions, items, draws, questions, users, amplify)
        val permissions = NotificationPermissionManager(users, amplify, analytics)
        val feedback = InAppFeedback(analytics, draws, users, amplify, draws)
        val notifications = NotificationRepository(db.notificationDao())
        val purchases = PurchaseManager(appConfig, users, amplify)
        val consent = ConsentManager(analytics, users)
        // Consent is not required (what the UMP stand-in answers), so ads may be shown.
        consent.mutableConsentStatus.value = ConsentInformation.ConsentStatus.NOT_REQUIRED
        val ads = InterstitialAdManager(StringResourcesProvider(context))
        // The view model gets the same question, item, draw, user and Amplify objects the loop
        // writes through, so it sees the draws inserted below.
        val viewModel = DrawEntryViewModel(SavedStateHandle(), questions, items, users, draws,
            DrawRepository(questions, draws, items, scheduler), analytics, amplify, scheduler, QuestionListHolder(),
            permissions, consent, appConfig, notifications,
            WebViewHookService(analytics, scheduler, permissions, feedback, questions, purchases, notifications),
            feedback, ads, context as Application)

        val questionId = questions.saveQuestionAsync(Question2(0, 0, "Q", 1f, true, null, 3f, UUID.randomUUID(), null, true, true, 0))
        val itemId = items.insertItem(Item2(0, 0, questionId, "Ann", 0f, false, UUID.randomUUID(), null))
        val batchId = draws.insertDrawBatch(DrawBatch(0, questionId, 10, true, UUID.randomUUID(), false))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The plugin's recordedEvents list serves as the record of shown ads. The cast assumes
        // AmplifySetup.configure registered this plugin under that name.
        val plugin = Amplify.Analytics.getPlugin("awsPinpointAnalyticsPlugin") as AWSPinpointAnalyticsPlugin
        // A failed load logs a line starting with Error under this tag, so counting those lines
        // counts how many times an interstitial was requested.
        fun adsAskedFor() = ShadowLog.getLogsForTag("AdMobService").count { it.msg.startsWith("Error") }
        fun adsShown() = plugin.recordedEvents.count { it.name == AdsType.ads_display_Interstitiel.toString() }

        val askedOn = mutableListOf<Long>()
        val shownOn = mutableListOf<Long>()
        for (n in 1..12) {
            // Draw times run from 1 to 12, and each round is keyed by the id this insert returns.
            // The expected lists therefore hold only if the fresh table hands out ids 1 through
            // 12.
            val drawId = draws.insertDraw(Draw(0, itemId, batchId, n.toLong(), UUID.randomUUID(), false))
            // Both counts are taken just before the action, so only the change this round causes
            // is attributed to this draw.
            val asked = adsAskedFor()
            val shown = adsShown()
            DrawInterstitialAction(viewModel, activity).run()
            // This runs whatever the action posted to the main looper before the counters are read
            // again.
            shadowOf(Looper.getMainLooper()).idle()
            if (adsAskedFor() > asked) askedOn.add(drawId)
            if (adsShown() > shown) shownOn.add(drawId)
        }
        // Requests fall on 3 and 9 but not on 6 and 12, where a display is recorded instead. Draws
        // 1, 2, 4, 5, 7, 8, 10 and 11 trigger neither.
        assertEquals(listOf(3L, 9L), askedOn)
        assertEquals(listOf(6L, 12L), shownOn)
    }
}
