/*
 * Exercises AmplifyService end to end under Robolectric. Each test gets a fresh Room database and
 * an AmplifyService wired from it, and Amplify is configured with that service before any test
 * body runs. Tests drive the service, then read results back both from Room and from direct
 * Amplify DataStore queries, so an assertion fails if either store misses the write. Ids a test
 * creates come from random UUIDs, so records left by other tests don't match the queries.
 */
package app.service

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.draws.DrawDao2
import app.question3.Question2
import app.question3.QuestionDaoImpl
import app.question3.QuestionQueries
import app.question3.QuestionSaveCallable
import app.sync.AnalyticsService
import app.sync.AppVersion
import app.user.User2
import app.user.UserOpinion
import app.user.UserRepository
import billing.AppConfig
import com.amplifyframework.core.model.query.Where
import com.amplifyframework.datastore.generated.model.Item
import com.amplifyframework.datastore.generated.model.Question
import com.amplifyframework.datastore.generated.model.User
import com.amplifyframework.kotlin.core.Amplify
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.valtenix.android.whosnext.data.WhosnextDatabase
import database.DaoBinder
import database.DimensionHolder
import items.Item2
import java.util.UUID
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * AmplifyService against a real Amplify: DataStore on SQLite (local store only) and the API plugin
 * talking to the local AppSync stand-in named by res/raw/amplifyconfiguration.json, both set up by
 * AmplifySetup.configure as the Application does.
 */
@RunWith(RobolectricTestRunner::class)
class AmplifyServiceTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var db: WhosnextDatabase
    private lateinit var service: AmplifyService

    @Before
    fun setUp() {
        // FirebaseApp keeps its default app for the whole process, and initializing it a second
        // time would fail, so only the first setUp creates it.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setProjectId("whosnext-test").setApiKey("test").build())
        }
        val migrations = DimensionHolder()
        // The four DimensionHolder properties are registered as Room migrations. Main-thread
        // queries are allowed because the tests call DAOs directly from the runBlocking test
        // thread.
        db = Room.databaseBuilder(context, WhosnextDatabase::class.java, "whosnext_database")
            .addMigrations(migrations.first, migrations.second, migrations.third, migrations.fourth)
            .allowMainThreadQueries()
            .build()
        // The service is built before AmplifySetup.configure because configure takes it as an
        // argument, and Amplify has to be configured before any DataStore or API call.
        service = amplifyService(db)
        AmplifySetup.configure(context, service)
    }

    @After
    fun close() = db.close()

    @Test
    fun questionSavedByTheAppLandsInRoomAndInDataStore() = runBlocking {
        val uuid = UUID.randomUUID()
        // The 2f and 3f arguments are the values later read back as order 2.0 and drawsDuration
        // 3.0, and uuid becomes the DataStore record id.
        val question = Question2(0, 1_700_000_000_000, "Who cooks?", 2f, true, null, 3f, uuid, null, true, true, 0)
        // The app's path (DrawScheduler.insertQuestion): Room first, then AmplifyService's store.
        val questionId = QuestionSaveCallable(db.questionDao() as QuestionDaoImpl, question, 0).call() as Long
        service.fallbackStore.insertQuestion(question)

        assertEquals("Who cooks?", QuestionQueries(db.questionDao()).getQuestionById(questionId).title)
        // The query selects by id equal to the UUID string and collects the result flow into a
        // list, so the size check proves exactly one DataStore record was written.
        val stored = Amplify.DataStore.query(Question::class, Where.matches(Question.ID.eq(uuid.toString()))).toList()
        assertEquals(1, stored.size)
        assertEquals("Who cooks?", stored[0].title)
        assertEquals(2.0, stored[0].order, 0.0)
        assertEquals(3.0, stored[0].drawsDuration, 0.0)
        assertTrue(service.fallbackStore.listQuestions().any { it.id == uuid.toString() })
    }

    @Test
    fun itemGeneratorAnswersThroughTheApi() = runBlocking {
        // Asking for 3 answers on "Cities" is expected to give "Cities 1" through "Cities 3", one
        // entry per requested count, in order.
        val answers = service.askChatGpt("Cities", 3, false)
        assertEquals(listOf("Cities 1", "Cities 2", "Cities 3"), answers)
    }

    @Test
    fun sharedQuestionCanBeSubscribedTo() = runBlocking {
        val uuid = UUID.randomUUID()
        val question = Question2(0, 1_700_000_000_000, "Lunch", 1f, true, null, 3f, uuid, null, true, true, 0)
        service.fallbackStore.insertQuestion(question)
        for ((index, title) in listOf("Pizza", "Sushi").withIndex()) {
            // Each item gets its list index as its order, 0f for Pizza and 1f for Sushi, and is
            // attached to the question by the question's UUID.
            service.dataSource.insertItem(Item2(0, 1_700_000_000_000, 0, title, index.toFloat(), false, UUID.randomUUID(), null), uuid)
        }
        val shareId = UUID.randomUUID()
        assertTrue(service.updateShareId(uuid.toString(), shareId, System.currentTimeMillis()))

        // The copy is found only through the share id set just above; order 4f comes back as 4.0,
        // while the title and item titles must match the original.
        val copy = service.createSubscription(shareId.toString(), 4f)
        assertNotNull(copy)
        assertEquals("Lunch", copy!!.title)
        assertEquals(uuid.toString(), copy.subscriberParentId)
        assertEquals(4.0, copy.order, 0.0)
        assertEquals(listOf("Pizza", "Sushi"), copy.items.sortedBy { it.order }.map { it.title })
        // The copied items must have new ids: none may appear among the item ids DataStore holds
        // for the original question.
        assertTrue(copy.items.none { it.id in stored(uuid) })
    }

    @Test
    fun localUserIsUpdatedInTheRecordOfItsLogin() = runBlocking {
        val login = UUID.randomUUID().toString()
        val user = User2(login, login, "secret", "$login@example.org", UserOpinion(), true, 0x1AA0)
        service.syncLocalUser(user, AppVersion("1.0", 1))
        // After sign-up the identity id is the cloud one; the next sync updates the same record.
        service.syncLocalUser(User2.copy(user, 0L, "cloud-$login", null, null, null, false, null, 0L, null, null, 16381), AppVersion("2.0", 2))
        // Filtering on this run's random email leaves out users that other tests put in DataStore.
        val records = Amplify.DataStore.query(User::class).toList().filter { it.email == user.email }
        // The single expected pair (login, 2) means the record keeps the login as its id while
        // taking the second sync's version.
        assertEquals(listOf(login to 2), records.map { it.id to it.androidAppVersion })
    }

    /**
     * Returns the ids of the DataStore items whose question field equals the given UUID string, or
     * an empty set when there are none.
     */
    private suspend fun stored(questionUuid: UUID): Set<String> =
        Amplify.DataStore.query(Item::class, Where.matches(Item.QUESTION.eq(questionUuid.toString()))).toList().map { it.id }.toSet()

    /**
     * Shares one AppConfig between UserService and AmplifyService. The question DAO is cast to
     * QuestionDaoImpl because DrawDao2 takes that type.
     */
    private fun amplifyService(db: WhosnextDatabase): AmplifyService {
        val questionDao = db.questionDao() as QuestionDaoImpl
        val appConfig = AppConfig(db.purchaseDao())
        return AmplifyService(
            QuestionService(), ItemService(), DrawService(), DrawBatchService(), UserService(appConfig),
            UserRepository(db.userDao()), DrawDao2(db.drawDao(), db.itemDao(), questionDao, DaoBinder()),
            AnalyticsService(), appConfig,
        )
    }
}
