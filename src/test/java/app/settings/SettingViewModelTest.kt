/*
 * Builds SettingViewModel over a fresh Room database, a configured Amplify and the same helper
 * services the app uses, then runs single settings actions through it. Actions that launch
 * coroutines run inside a private scope whose children are joined. State and user changes are
 * awaited by polling with a timeout, so each assertion sees the finished effect. The DataStore
 * test also listens on the Amplify Hub so it clears only after its save has reached the outbox.
 */
package app.settings

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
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
import app.sync.AnalyticsService
import app.sync.InAppFeedback
import app.sync.NotificationPermissionManager
import app.sync.PurchaseManager
import app.sync.UserService
import app.user.User2
import app.user.UserOpinion
import app.user.UserRepository
import billing.AppConfig
import com.amplifyframework.core.model.query.Where
import com.amplifyframework.datastore.DataStoreChannelEventName
import com.amplifyframework.datastore.generated.model.Question
import com.amplifyframework.datastore.syncengine.OutboxMutationEvent
import com.amplifyframework.hub.HubChannel
import com.amplifyframework.kotlin.core.Amplify
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.valtenix.android.whosnext.R
import com.valtenix.android.whosnext.data.WhosnextDatabase
import com.valtenix.android.whosnext.ui.setting.SettingViewModel
import database.DaoBinder
import database.DimensionHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The settings actions on SettingViewModel, with Room and Amplify configured as the Application does it. */
@RunWith(RobolectricTestRunner::class)
class SettingViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var db: WhosnextDatabase
    private lateinit var users: UserRepository
    private lateinit var viewModel: SettingViewModel

    @Before
    fun setUp() {
        // Only the first setUp in the process creates the default FirebaseApp, since a second
        // initializeApp would fail.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setProjectId("whosnext-test").setApiKey("test").build())
        }
        val migrations = DimensionHolder()
        db = Room.databaseBuilder(context, WhosnextDatabase::class.java, "whosnext_database")
            .addMigrations(migrations.first, migrations.second, migrations.third, migrations.fourth)
            .allowMainThreadQueries()
            .build()
        users = UserRepository(db.userDao())
        val appConfig = AppConfig(db.purchaseDao())
        val draws = DrawDao2(db.drawDao(), db.itemDao(), db.questionDao() as QuestionDaoImpl, DaoBinder())
        val analytics = AnalyticsService()
        // The fully qualified app.service.UserService is a different class from the imported
        // app.sync.UserService built below: AmplifyService takes the first, the view model's
        // helpers the second.
        val amplify = AmplifyService(QuestionService(), ItemService(), DrawService(), DrawBatchService(),
            app.service.UserService(appConfig), users, draws, analytics, appConfig)
        AmplifySetup.configure(context, amplify)
        val userService = UserService(users, app.question3.QuestionQueries(db.questionDao()), analytics, amplify)
        // The repository, draws DAO, analytics and AmplifyService instances are shared by every
        // helper, so a change made through one is seen by the others and by the test.
        viewModel = SettingViewModel(users, draws, analytics, userService,
            NotificationPermissionManager(users, amplify, analytics), amplify,
            PurchaseManager(appConfig, users, amplify), InAppFeedback(analytics, draws, users, amplify, draws))
    }

    @After
    fun close() = db.close()

    private fun addUser(): User2 = runBlocking {
        users.insertUserAndGet(User2("id", "login", "pw", "ann@example.org", UserOpinion(), false, 0x3AA0))!!
    }

    /** Runs a settings action that launches in its scope, and waits for what it launched. */
    private fun launched(action: (CoroutineScope) -> () -> Unit) = runBlocking {
        // A Job of its own lets the test find exactly the coroutines the action launched in this
        // scope.
        val scope = CoroutineScope(Dispatchers.IO + Job())
        action(scope).invoke()
        // Only children present when invoke returns are joined. If they are not done within 20 s,
        // withTimeout throws and the test fails.
        withTimeout(20_000) { scope.coroutineContext.job.children.forEach { it.join() } }
    }

    @Test
    fun stateIsTheLastUser() {
        val user = addUser()
        // The state is shared in viewModelScope, on the main looper: it is run until the user arrives.
        var seen: User2? = null
        // Unconfined starts collecting on the test thread at once; the flow gets values only as
        // the main looper runs.
        val job = CoroutineScope(Dispatchers.Unconfined).launch { seen = viewModel.state.filterNotNull().first() }
        val end = System.currentTimeMillis() + 10_000
        // Each pass runs the main looper's queued work and then sleeps 20 ms, for at most 10 s;
        // seen stays null if no user arrived.
        while (seen == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        job.cancel()
        assertEquals(user.email, seen?.email)
    }

    @Test
    fun clearSyncedDataEmptiesTheLocalDataStore() = runBlocking {
        val id = UUID.randomUUID().toString()
        // A clear while DataStore still queues the save leaves its outbox locked (a race in Amplify),
        // so the clear waits until the save is queued.
        val queued = CountDownLatch(1)
        val hub = com.amplifyframework.core.Amplify.Hub
        // The filter passes only outbox-enqueued events whose model's primary key is this test's
        // id, so other saves don't release the latch.
        val token = hub.subscribe(HubChannel.DATASTORE, {
            it.name == DataStoreChannelEventName.OUTBOX_MUTATION_ENQUEUED.toString() &&
                (it.data as OutboxMutationEvent<*>).element.model.primaryKeyString == id
        }) { queued.countDown() }
        Amplify.DataStore.save(Question.builder().title("Kept?").order(1.0).id(id).fair(true).drawsDuration(3.0).build())
        // Fails unless the save was queued within 10 s.
        assertTrue(queued.await(10, TimeUnit.SECONDS))
        hub.unsubscribe(token)
        assertEquals(1, Amplify.DataStore.query(Question::class, Where.identifier(Question::class.java, id)).toList().size)
        // The launcher built with 0 is the action this test expects to remove the record, and
        // launched waits for the coroutines it started.
        launched { SettingsLauncher(it, viewModel, 0) }
        assertEquals(0, Amplify.DataStore.query(Question::class, Where.identifier(Question::class.java, id)).toList().size)
    }

    @Test
    fun logoutStartsAgainWithANewUser() {
        val before = addUser()
        launched { SettingsLauncher(it, viewModel, 1) }
        // Compares ids: the last user must now be one whose id differs from the user added before
        // logout.
        assertNotEquals(before.userId, users.lastUser!!.userId)
    }

    @Test
    fun notificationRowTurnsTheReminderOnWhenNotificationsAreAllowed() {
        addUser()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        SettingClickHandler(viewModel, activity, 1).invoke()
        // Polls every 20 ms until the stored user's flag is on; after 10 s, withTimeout fails the
        // test.
        runBlocking { withTimeout(10_000) { while (!users.lastUser!!.enableNotification) kotlinx.coroutines.delay(20) } }
        assertTrue(users.lastUser!!.enableNotification)
    }

    @Test
    fun buyRowStartsTheBillingFlow() {
        addUser()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        SettingClickHandler(viewModel, activity, 0).invoke()
        // No store answers here: the flow builds its billing client and asks it to connect.
        assertTrue(viewModel.billingService.billingClient != null)
    }

    @Test
    fun rateRowOpensTheStoreListing() = runBlocking<Unit> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val url = context.getString(R.string.Common_PlayStore_URL)
        // invoke gets null and a Continuation whose context is a fresh Job and whose result
        // handler does nothing. Nothing is awaited, so the started intent is read as soon as the
        // call returns.
        OpenPlayStoreAction(viewModel, activity, url, null).invoke(null, Job().let { kotlin.coroutines.Continuation<Unit>(it) {} })
        // Robolectric's activity shadow hands back the intent the action started, so its action,
        // URL and target package can be checked.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(url, started.dataString)
        assertEquals("com.android.vending", started.`package`)
    }
}
