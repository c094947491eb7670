/*
 * Checks that AmplifyRoomSync copies DataStore changes into Room: remote saves must arrive, local
 * saves must not, and a subscription must yield a non-owned copy with its items. setUp builds a
 * Room database, an AmplifyService configured through AmplifySetup, and the sync object over
 * Room-backed queries, item repository and draw dao. Tests of the observer paths start observers
 * in the observers scope, wait a second, write through saveAsSyncEngine or fallbackStore, then
 * read Room. tearDown cancels that scope before closing the database.
 */
package app.sync

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.draws.DrawDao2
import app.question3.Question2
import app.question3.QuestionDaoImpl
import app.question3.QuestionQueries
import app.question3.QuestionSaveCallable
import app.service.AmplifyService
import app.service.AmplifySetup
import app.service.DrawBatchService
import app.service.DrawService
import app.service.ItemService
import app.service.QuestionService
import app.service.UserService
import app.user.UserRepository
import billing.AppConfig
import com.amplifyframework.core.model.Model
import com.amplifyframework.core.model.query.predicate.QueryPredicates
import com.amplifyframework.core.model.temporal.Temporal
import com.amplifyframework.datastore.AWSDataStorePlugin
import com.amplifyframework.datastore.generated.model.Item
import com.amplifyframework.datastore.generated.model.Question
import com.amplifyframework.datastore.storage.LocalStorageAdapter
import com.amplifyframework.datastore.storage.StorageItemChange
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.valtenix.android.whosnext.data.WhosnextDatabase
import database.DaoBinder
import database.DimensionHolder
import items.Item2
import items.ItemDaoImpl
import items.ItemRepository
import java.util.Date
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Changes arriving from DataStore reach Room through AmplifyRoomSync's observers. A remote change
 * is made the way DataStore's sync engine makes one: saved into DataStore's local store with the
 * SYNC_ENGINE initiator, which DataStore reports to observers as REMOTE.
 */
@RunWith(RobolectricTestRunner::class)
class AmplifyRoomSyncTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var db: WhosnextDatabase
    private lateinit var service: AmplifyService
    private lateinit var sync: AmplifyRoomSync
    private lateinit var questions: QuestionQueries
    /**
     * A SupervisorJob keeps one failing observer from cancelling the others; tearDown cancels the
     * scope so observers stop before the database closes.
     */
    private val observers = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Before
    fun setUp() {
        // FirebaseApp.initializeApp throws if a default app already exists, so it is called only
        // when none is registered.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setProjectId("whosnext-test").setApiKey("test").build())
        }
        val migrations = DimensionHolder()
        db = Room.databaseBuilder(context, WhosnextDatabase::class.java, "whosnext_database")
            .addMigrations(migrations.first, migrations.second, migrations.third, migrations.fourth)
            .allowMainThreadQueries()
            .build()
        val questionDao = db.questionDao() as QuestionDaoImpl
        val drawDao = DrawDao2(db.drawDao(), db.itemDao(), questionDao, DaoBinder())
        val appConfig = AppConfig(db.purchaseDao())
        service = AmplifyService(QuestionService(), ItemService(), DrawService(), DrawBatchService(), UserService(appConfig),
            UserRepository(db.userDao()), drawDao, AnalyticsService(), appConfig)
        // Amplify is configured before the sync object is built, so DataStore is ready when tests
        // observe or save.
        AmplifySetup.configure(context, service)
        questions = QuestionQueries(questionDao)
        sync = AmplifyRoomSync(questions, ItemRepository(db.itemDao(), questionDao), drawDao)
    }

    @After
    fun tearDown() {
        observers.cancel()
        db.close()
    }

    @Test
    fun remoteQuestionAndItemReachRoom() = runBlocking {
        // All four observers run on Dispatchers.IO; the 1 s delay gives them time to subscribe
        // before the first save.
        observers.launch { QuestionObserveCoroutine(sync)() }
        observers.launch { observeItems(sync) }
        observers.launch { DrawBatchObserver(sync).observe() }
        observers.launch { DrawObserver(sync).observe() }
        delay(1000)

        val questionId = UUID.randomUUID().toString()
        val now = Temporal.DateTime(Date(), 0)
        saveAsSyncEngine(Question.builder().title("Remote question").order(5.0).id(questionId)
            .updatedDate(now).fair(false).drawsDuration(4.0).build())
        val room = waitFor { questions.getQuestionByUuid(UUID.fromString(questionId)) }
        assertEquals("Remote question", room.title)
        assertEquals(5f, room.orderQuestion)
        assertEquals(4f, room.drawsDuration)
        assertFalse(room.fairQuestion)

        val itemId = UUID.randomUUID().toString()
        saveAsSyncEngine(Item.builder().title("Remote item").question(Question.justId(questionId))
            .updatedDate(now).order(1.0).disabled(false).id(itemId).build())
        val item = waitFor { (db.itemDao() as ItemDaoImpl).findByUuid(UUID.fromString(itemId)) }
        assertEquals("Remote item", item.title)
        assertEquals(room.questionId, item.questionId)
    }

    @Test
    fun localChangesStayOutOfRoom() = runBlocking {
        observers.launch { QuestionObserveCoroutine(sync)() }
        delay(1000)
        val uuid = UUID.randomUUID()
        // Written through fallbackStore rather than as the sync engine, so after another second
        // Room must still hold no question with this uuid.
        service.fallbackStore.insertQuestion(Question2(0, 1_700_000_000_000, "Local", 1f, true, null, 3f, uuid, null, true, true, 0))
        delay(1000)
        assertNull(questions.getQuestionByUuid(uuid))
    }

    @Test
    fun subscribedQuestionIsWrittenToRoom() = runBlocking {
        val uuid = UUID.randomUUID()
        val question = Question2(0, 1_700_000_000_000, "Team", 1f, true, null, 3f, uuid, null, true, true, 0)
        // The original is stored in Room and in fallbackStore, with three items in dataSource,
        // before a share id is set on it.
        QuestionSaveCallable(db.questionDao() as QuestionDaoImpl, question, 0).call()
        service.fallbackStore.insertQuestion(question)
        for (name in listOf("Ann", "Bob", "Cid")) {
            service.dataSource.insertItem(Item2(0, 1_700_000_000_000, 0, name, 0f, false, UUID.randomUUID(), null), uuid)
        }
        val shareId = UUID.randomUUID()
        service.updateShareId(uuid.toString(), shareId, System.currentTimeMillis())

        // The subscription made for shareId is handed to handleQuestionSubscription, which returns
        // the copy or null; the copy must have its own uuid, keep the original uuid as
        // subscriptionUuid, not be owned and carry all three items.
        val copy = sync.handleQuestionSubscription(service.createSubscription(shareId.toString(), 2f))
        assertNotNull(copy)
        val stored = questions.getQuestionByUuid(copy!!.uuid)
        assertEquals("Team", stored.title)
        assertEquals(uuid, stored.subscriptionUuid)
        assertFalse(stored.isOwner)
        assertEquals(3, ItemRepository(db.itemDao(), db.questionDao()).getItemsForQuestion(stored.questionId).size)
    }

    private fun <T : Model> saveAsSyncEngine(model: T) {
        // The public DataStore save takes no initiator, so the plugin's private
        // sqliteStorageAdapter is read by reflection to save with SYNC_ENGINE.
        val plugin = com.amplifyframework.core.Amplify.DataStore.getPlugin("awsDataStorePlugin") as AWSDataStorePlugin
        val field = AWSDataStorePlugin::class.java.getDeclaredField("sqliteStorageAdapter").apply { isAccessible = true }
        val store = field.get(plugin) as LocalStorageAdapter
        val saved = CountDownLatch(1)
        var failure: Throwable? = null
        // Both callbacks count the latch down; the error callback also keeps the Throwable, which
        // is rethrown after the wait so a failed save fails the test.
        store.save(model, StorageItemChange.Initiator.SYNC_ENGINE, QueryPredicates.all(),
            { saved.countDown() }, { failure = it; saved.countDown() })
        saved.await(10, TimeUnit.SECONDS)
        failure?.let { throw it }
    }

    private suspend fun <T> waitFor(read: () -> T?): T {
        // 100 reads 100 ms apart give about 10 s, matching the message; the first non-null read is
        // returned at once.
        repeat(100) {
            read()?.let { return it }
            delay(100)
        }
        throw AssertionError("Not in Room after 10 s")
    }
}
