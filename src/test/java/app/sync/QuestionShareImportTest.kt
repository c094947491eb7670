/*
 * Checks the sharing round trip against the service's local stores. setUp builds the database, the
 * Amplify service, and a QuestionSubscriptionService that copies into Room through
 * AmplifyRoomSync. The main test writes a sharer's question, three items and a batch of two draws
 * into the service's stores, gives the question a share id and builds the share link. It then
 * imports by the link's last path segment and checks the Room copy field by field, along with its
 * items and draws. A second import of the same id must return the same question. Two further tests
 * pin down the errors for an unknown and a malformed share id.
 */
package app.sync

import android.content.Context
import android.net.Uri
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.draws.Draw as Draw2
import app.draws.DrawBatch as DrawBatch2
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
import app.user.UserRepository
import billing.AppConfig
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.valtenix.android.whosnext.data.WhosnextDatabase
import database.DaoBinder
import database.DimensionHolder
import items.Item2
import items.ItemRepository
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 6: one user shares a question (AmplifyService.updateShareId against the local AppSync
 * stand-in, link built by AppUtils.buildShareUrl), another imports it from the link's share id
 * through QuestionSubscriptionService, and the copy lands in Room with its items and draws.
 */
@RunWith(RobolectricTestRunner::class)
class QuestionShareImportTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var db: WhosnextDatabase
    private lateinit var service: AmplifyService
    private lateinit var questions: QuestionQueries
    private lateinit var items: ItemRepository
    /**
     * This is kept as a field because the main test reads the imported batch and its draws back
     * through it.
     */
    private lateinit var draws: DrawDao2
    private lateinit var subscriptions: QuestionSubscriptionService

    @Before
    fun setUp() {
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
        draws = DrawDao2(db.drawDao(), db.itemDao(), questionDao, DaoBinder())
        val appConfig = AppConfig(db.purchaseDao())
        service = AmplifyService(QuestionService(), ItemService(), DrawService(), DrawBatchService(), UserService(appConfig),
            UserRepository(db.userDao()), draws, AnalyticsService(), appConfig)
        AmplifySetup.configure(context, service)
        questions = QuestionQueries(questionDao)
        items = ItemRepository(db.itemDao(), questionDao)
        // AmplifyRoomSync receives the same question, item and draw objects the tests read, so
        // whatever the import writes is visible to the assertions.
        subscriptions = QuestionSubscriptionService(service, AmplifyRoomSync(questions, items, draws), questions)
    }

    @After
    fun tearDown() = db.close()

    @Test
    fun sharedQuestionIsImportedIntoRoomWithItemsAndDraws() = runBlocking {
        // The sharer's question, its items and one draw batch with two draws, as synced to the cloud.
        val parentUuid = UUID.randomUUID()
        val now = System.currentTimeMillis()
        // The question is inserted under parentUuid with drawsDuration 5, which the import must
        // carry over to the copy.
        service.fallbackStore.insertQuestion(Question2(0, now, "Who pays?", 1f, true, null, 5f, parentUuid, null, true, true, 0))
        val itemUuids = ArrayList<UUID>()
        for ((index, title) in listOf("Ann", "Ben", "Cid").withIndex()) {
            val uuid = UUID.randomUUID()
            itemUuids.add(uuid)
            // Each item is tied to the parent by uuid and given its list position as a float. The
            // uuids are kept so the test can show that the copy uses new ones.
            service.dataSource.insertItem(Item2(0, now, 0, title, index.toFloat(), false, uuid, null), parentUuid)
        }
        val batchUuid = UUID.randomUUID()
        // The batch, dated two seconds back, belongs to the parent. The two draws pick the second
        // and third items by uuid, dated one second back and now.
        service.preferences.insertDrawBatch(DrawBatch2(0, 0, now - 2000, true, batchUuid, false), parentUuid)
        service.repository.insertDraw(Draw2(0, 0, now - 1000, UUID.randomUUID(), 0), itemUuids[1], batchUuid)
        service.repository.insertDraw(Draw2(0, 0, now, UUID.randomUUID(), 0), itemUuids[2], batchUuid)

        // Sharing: a new share id is set on the question through updateShareQuestionV2, and the
        // link carries it.
        val shareId = UUID.randomUUID()
        // This must return true so that the share id is stored on the parent question before any
        // import.
        assertTrue(service.updateShareId(parentUuid.toString(), shareId, now))
        // The share id is read back from the link's last path segment below, and the title from
        // its title query parameter.
        val link = Uri.parse(AppUtils.buildShareUrl("Who pays?", shareId))
        assertEquals("Who pays?", link.getQueryParameter("title"))

        // Importing: the share id read from the link is subscribed to.
        val order = questions.getMaxOrderQuestion() + 1
        val imported = subscriptions.subscribeToQuestion(link.lastPathSegment!!, order)
        assertNotNull(imported)

        // The copy is a subscription: it keeps the share id, points to the parent through
        // subscriptionUuid, is not owned, and takes the order passed in.
        val room = questions.getQuestionById(imported!!.questionId)
        assertEquals("Who pays?", room.title)
        assertEquals(shareId, room.shareId)
        assertEquals(parentUuid, room.subscriptionUuid)
        assertFalse(room.isOwner)
        assertTrue(room.fairQuestion)
        assertEquals(5f, room.drawsDuration)
        assertEquals(order, room.orderQuestion)
        // The DAO's share id lookup must resolve to the imported copy.
        assertEquals(room.questionId, questions.dao.getQuestionByShareId(shareId).questionId)

        val roomItems = items.getItemsForQuestion(room.questionId)
        assertEquals(listOf("Ann", "Ben", "Cid"), roomItems.map { it.title })
        // The copied items keep their titles and order, but none reuses a parent item's uuid.
        assertTrue(roomItems.none { it.uuid in itemUuids })

        val batch = draws.getLatestDrawBatchForQuestion(room.questionId)
        assertNotNull(batch)
        // Draws of the latest batch are mapped back to item titles. Only the second and third
        // items were drawn, so the comparison uses a set.
        val drawnTitles = draws.getUniqueDrawsByQuestionId(room.questionId, batch!!.drawBatchId)
            .map { draw -> roomItems.first { it.itemId == draw.itemId }.title }
        assertEquals(setOf("Ben", "Cid"), drawnTitles.toSet())

        // A second import of the same link finds the subscription already in Room.
        val again = subscriptions.subscribeToQuestion(shareId.toString(), order + 1)
        // Order + 1 is passed, yet the existing copy is returned, so no second question is
        // created.
        assertEquals(room.questionId, again!!.questionId)
    }

    @Test
    fun unknownShareIdGivesShareIdNotFound() = runBlocking {
        // This is a well-formed uuid that no question carries as its share id.
        val unknown = UUID.randomUUID().toString()
        try {
            subscriptions.subscribeToQuestion(unknown, 1f)
            fail("An unknown share id was imported")
        } catch (e: AppErrorException) {
            assertEquals(ShareError.ShareIdNotFound, e.errorType)
        }
        // The failed import must leave no Room row for that share id.
        assertNull(questions.dao.getQuestionByShareId(UUID.fromString(unknown)))
    }

    @Test
    fun malformedShareIdGivesInvalidUuid() = runBlocking {
        try {
            // This string does not parse as a UUID, so the import fails with InvalidUUID rather
            // than ShareIdNotFound.
            subscriptions.subscribeToQuestion("not-a-share-id", 1f)
            fail("A malformed share id was imported")
        } catch (e: AppErrorException) {
            assertEquals(ShareError.InvalidUUID, e.errorType)
        }
    }
}
