/*
 * Checks the path from an install referrer to an imported question. setUp wires the database, the
 * Amplify services, a FirstQuestionService with its DrawScheduler, and a
 * QuestionSubscriptionService. readReferrer installs a ReferrerClient on the FirstQuestionService
 * and starts a connection with an InstallReferrerListener. The listener's share callback collects
 * (share id, title) pairs and its completion callback releases a latch. The first test stores a
 * shared question through the Amplify service, feeds a referrer naming its share id, imports the
 * collected id and checks the copy. The second test shows that referrers without a share id yield
 * no pairs but still complete.
 */
package app.sync

import android.content.Context
import android.os.Bundle
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.draws.DrawDao2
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
import app.user.UserRepository
import billing.AppConfig
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.valtenix.android.whosnext.data.WhosnextDatabase
import database.DaoBinder
import database.DimensionHolder
import items.Item2
import items.ItemRepository
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The install referrer {questionshare:{shareid,title}} is read through InstallReferrerListener and
 * its frame, handed to the callback and imported like a share link; the raw referrer is stored on
 * the user.
 */
@RunWith(RobolectricTestRunner::class)
class InstallReferrerImportTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var db: WhosnextDatabase
    private lateinit var service: AmplifyService
    private lateinit var questions: QuestionQueries
    private lateinit var items: ItemRepository
    private lateinit var users: UserRepository
    /**
     * Each readReferrer call replaces this object's referrerClient, and its userService creates
     * the user that the raw referrer is written onto.
     */
    private lateinit var first: FirstQuestionService
    private lateinit var subscriptions: QuestionSubscriptionService

    /** A Play referrer client that answers setup with OK and returns the given referrer. */
    class ReferrerClient(private val referrer: String) : InstallReferrerClient() {
        override fun isReady() = true
        /**
         * Setup is answered at once with OK on the calling thread. Whatever the listener does next
         * decides whether the latch in readReferrer opens before or after startConnection returns.
         */
        override fun startConnection(listener: InstallReferrerStateListener) =
            listener.onInstallReferrerSetupFinished(InstallReferrerClient.InstallReferrerResponse.OK)
        override fun endConnection() {}
        /**
         * The given string is wrapped in a bundle under install_referrer, the key ReferrerDetails
         * reads the referrer from.
         */
        override fun getInstallReferrer() = ReferrerDetails(Bundle().apply { putString("install_referrer", referrer) })
    }

    @Before
    fun setUp() {
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setProjectId("whosnext-test").setApiKey("test").build())
        }
        val migrations = DimensionHolder()
        // Each test gets a fresh build of the named database, closed in tearDown, with the four
        // migrations taken from DimensionHolder.
        db = Room.databaseBuilder(context, WhosnextDatabase::class.java, "whosnext_database")
            .addMigrations(migrations.first, migrations.second, migrations.third, migrations.fourth)
            .allowMainThreadQueries().build()
        val questionDao = db.questionDao() as QuestionDaoImpl
        val draws = DrawDao2(db.drawDao(), db.itemDao(), questionDao, DaoBinder())
        val appConfig = AppConfig(db.purchaseDao())
        users = UserRepository(db.userDao())
        service = AmplifyService(QuestionService(), ItemService(), DrawService(), DrawBatchService(),
            app.service.UserService(appConfig), users, draws, AnalyticsService(), appConfig)
        AmplifySetup.configure(context, service)
        questions = QuestionQueries(questionDao)
        items = ItemRepository(db.itemDao(), questionDao)
        // This UserService resolves to the one in app.sync. The app.service.UserService passed to
        // AmplifyService above is a different class, which is why it is written with its full
        // package.
        val userService = UserService(users, questions, AnalyticsService(), service)
        first = FirstQuestionService(DrawScheduler(questions, items, draws, questions, users, service), userService,
            StringResourcesProvider(context))
        subscriptions = QuestionSubscriptionService(service, AmplifyRoomSync(questions, items, draws), questions)
    }

    @After
    fun tearDown() = db.close()

    /**
     * The method returns the pairs the share callback received. If the completion callback does
     * not run within ten seconds the assertion fails, so every referrer, with or without a share,
     * is expected to reach that callback.
     */
    private fun readReferrer(referrer: String): List<Pair<String, String>> {
        val client = ReferrerClient(referrer)
        // The client is set before startConnection because the listener is given only the
        // FirstQuestionService, not the client.
        first.referrerClient = client
        val shares = ArrayList<Pair<String, String>>()
        val done = CountDownLatch(1)
        client.startConnection(InstallReferrerListener(first,
            { shareId: String, title: String -> shares.add(shareId to title); Unit },
            { done.countDown(); Unit }))
        assertTrue(done.await(10, TimeUnit.SECONDS))
        return shares
    }

    @Test
    fun referredShareIsImported() = runBlocking {
        // A user has to exist before the referrer is read, because the raw referrer is later read
        // back from the last user.
        first.userService.insertUser("login", "password")
        val parentUuid = UUID.randomUUID()
        val now = System.currentTimeMillis()
        // The sharer's question and item go straight into the Amplify service's stores under
        // parentUuid, so the import has something to copy. updateShareId then attaches the new
        // share id and must report true.
        service.fallbackStore.insertQuestion(Question2(0, now, "Lunch", 1f, true, null, 3f, parentUuid, null, true, true, 0))
        service.dataSource.insertItem(Item2(0, now, 0, "Pizza", 0f, false, UUID.randomUUID(), null), parentUuid)
        val shareId = UUID.randomUUID()
        assertTrue(service.updateShareId(parentUuid.toString(), shareId, now))

        // The callback is expected to receive exactly the share id's string form and the title
        // carried in this JSON.
        val referrer = "{\"questionshare\":{\"shareid\":\"$shareId\",\"title\":\"Lunch\"}}"
        val shares = readReferrer(referrer)
        assertEquals(listOf(shareId.toString() to "Lunch"), shares)

        // The import order is one past the current maximum. The copy must keep the sharer's title,
        // point back at parentUuid through subscriptionUuid, and bring along the one item.
        val imported = subscriptions.subscribeToQuestion(shares[0].first, questions.getMaxOrderQuestion() + 1)!!
        assertEquals("Lunch", imported.title)
        assertEquals(parentUuid, imported.subscriptionUuid)
        assertEquals(listOf("Pizza"), items.getItemsForQuestion(imported.questionId).map { it.title })

        // The raw referrer is written on the last user, without being awaited.
        for (i in 0 until 50) { if (users.getLastUser()!!.referrerUrl == referrer) break; delay(100) }
        // The value is polled for up to 50 rounds of 100 ms, about five seconds. delay suspends
        // inside runBlocking, which leaves room for the unawaited write.
        assertEquals(referrer, users.getLastUser()!!.referrerUrl)
    }

    @Test
    fun referrerWithoutShareCompletesWithNoImport() {
        // A plain utm query has no JSON, and the second referrer has a title but no shareid. Both
        // must still finish through the completion callback with an empty list.
        assertTrue(readReferrer("utm_source=google-play&utm_medium=organic").isEmpty())
        assertTrue(readReferrer("{\"questionshare\":{\"title\":\"No id\"}}").isEmpty())
    }
}
