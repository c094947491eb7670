/*
 * Checks that opening the rate prompt ends with the session written onto the stored user's
 * opinion. The test builds the Room database, Firebase and the Amplify-backed services by hand. It
 * seeds one user, one question with one item, one draw batch and one draw, then calls
 * InAppFeedback.openStoreOrReview on a Robolectric activity. The outcome is written
 * asynchronously, so the test polls the last user until the opinion's date reaches the instant
 * taken before the call, then expects the opinion to point at the seeded draw.
 */
package app.sync

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.draws.Draw
import app.draws.DrawBatch
import app.draws.DrawDao2
import app.question3.Question2
import app.question3.QuestionDaoImpl
import app.question3.QuestionQueries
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
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.valtenix.android.whosnext.data.WhosnextDatabase
import database.DaoBinder
import database.DimensionHolder
import items.Item2
import items.ItemRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/**
 * The rate prompt: the in-app review flow (Play's review library, with no Play Store here) reports
 * back through the code's feedback store, which records the app session on the last user.
 */
@RunWith(RobolectricTestRunner::class)
class InAppFeedbackTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val migrations = DimensionHolder()
    /**
     * The named database is built for each test instance and closed in close().
     * allowMainThreadQueries lets the calls made inside runBlocking on the test thread reach Room
     * without failing its main-thread check.
     */
    private val db: WhosnextDatabase = Room.databaseBuilder(context, WhosnextDatabase::class.java, "whosnext_database")
        .addMigrations(migrations.first, migrations.second, migrations.third, migrations.fourth)
        .allowMainThreadQueries()
        .build()

    @After
    fun close() = db.close()

    @Test
    fun reviewFlowOutcomeRecordsTheSessionOnTheLastUser() = runBlocking {
        // Firebase is initialized only when no app exists yet, because initializing the default
        // app a second time throws. The option values only have to satisfy the builder.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setApiKey("key").setProjectId("whosnext").build())
        }
        val users = UserRepository(db.userDao())
        users.insertUserAndGet(User2("id", "login", "pw", "mail", UserOpinion(), false, 0x3AA0))
        val questionDao = db.questionDao() as QuestionDaoImpl
        val questionId = QuestionQueries(questionDao).saveQuestionAsync(
            Question2(0, 0, "Q", 1f, true, null, 3f, UUID.randomUUID(), null, true, true, 0))
        val itemId = ItemRepository(db.itemDao(), questionDao)
            .insertItem(Item2(0, 0, questionId, "Ann", 0f, false, UUID.randomUUID(), null))
        // InAppFeedback is given this same DrawDao2 in two parameters, so the draw it reports and
        // the draw inserted below come from one store.
        val draws = DrawDao2(db.drawDao(), db.itemDao(), questionDao, DaoBinder())
        val batchId = draws.insertDrawBatch(DrawBatch(0, questionId, 10, true, UUID.randomUUID(), false))
        val drawId = draws.insertDraw(Draw(0, itemId, batchId, 20, UUID.randomUUID(), false))
        val appConfig = AppConfig(db.purchaseDao())
        val analytics = AnalyticsService()
        val amplify = AmplifyService(QuestionService(), ItemService(), DrawService(), DrawBatchService(),
            UserService(appConfig), users, draws, analytics, appConfig)
        AmplifySetup.configure(context, amplify)
        val feedback = InAppFeedback(analytics, draws, users, amplify, draws)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The wait below treats an opinion date at or after this instant as the feedback flow's
        // write.
        val before = System.currentTimeMillis()
        feedback.openStoreOrReview(activity, null, false)

        var opinion = users.getLastUser()!!.opinion
        // The loop runs up to 250 rounds of about 20 ms, roughly five seconds. Each round drains
        // the main looper so that callbacks posted by the review flow can run before the user is
        // read again.
        for (i in 0 until 250) {
            if (opinion.date >= before) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            opinion = users.getLastUser()!!.opinion
        }
        assertTrue(opinion.date >= before)
        // The id returned by insertDraw must match, which ties the recorded session to the only
        // draw in the database.
        assertEquals(drawId, opinion.lastDrawId)
    }
}
