package com.valtenix.android.whosnext.ui.auth

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthFlagCheckAction
import app.auth.AuthInputHandler
import app.auth.AuthMethodCheckAction
import app.auth.AuthStateCheckAction
import app.auth.ClearAndNavigateCoroutine
import app.draws.DrawDao2
import app.question3.QuestionDaoImpl
import app.question3.QuestionQueries
import app.service.AmplifyService
import app.service.DrawBatchService
import app.service.DrawService
import app.service.ItemService
import app.service.QuestionService
import app.sync.AnalyticsService
import app.sync.UserService
import app.user.UserRepository
import billing.AppConfig
import com.amplifyframework.auth.local.LocalAuthPlugin
import com.amplifyframework.auth.AuthException
import com.amplifyframework.auth.AuthUserAttributeKey
import com.amplifyframework.auth.cognito.exceptions.service.InvalidPasswordException
import com.amplifyframework.auth.cognito.exceptions.service.UsernameExistsException
import com.amplifyframework.auth.exceptions.NotAuthorizedException
import com.amplifyframework.auth.options.AuthSignUpOptions
import com.amplifyframework.core.Amplify
import com.amplifyframework.kotlin.core.Amplify as KotlinAmplify
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.valtenix.android.whosnext.data.WhosnextDatabase
import database.DaoBinder
import database.DimensionHolder
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import java.util.UUID

/**
 * Sign-up, confirmation code, log-in, log-out and session restore as the auth screens run them
 * (the app/auth actions on AuthEntryViewModel, then AmplifyService and Amplify Auth), and the
 * start-up path of UserService, against the local sign-in stand-in (LocalAuthPlugin).
 */
@RunWith(RobolectricTestRunner::class)
// Amplify is configured by the manifest's application (AmplifySetup), sign-in stand-in included.
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class AuthEntryViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var db: WhosnextDatabase
    private lateinit var service: AmplifyService
    private lateinit var userService: UserService
    private lateinit var viewModel: AuthEntryViewModel
    private lateinit var plugin: LocalAuthPlugin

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
        val appConfig = AppConfig(db.purchaseDao())
        val users = UserRepository(db.userDao())
        service = AmplifyService(
            QuestionService(), ItemService(), DrawService(), DrawBatchService(), app.service.UserService(appConfig),
            users, DrawDao2(db.drawDao(), db.itemDao(), db.questionDao() as QuestionDaoImpl, DaoBinder()),
            AnalyticsService(), appConfig,
        )
        plugin = Amplify.Auth.getPlugin(LocalAuthPlugin.PLUGIN_KEY) as LocalAuthPlugin
        userService = UserService(users, QuestionQueries(db.questionDao()), AnalyticsService(), service)
        viewModel = AuthEntryViewModel(service, userService, users)
        runBlocking { service.signOut() }
    }

    @After
    fun close() = db.close()

    @Test
    fun signUpConfirmCodeThenLogInAndOut() = runBlocking {
        val name = "user" + UUID.randomUUID().toString().take(8)
        AuthInputHandler(viewModel, 2).handleInput(name)
        AuthInputHandler(viewModel, 3).handleInput("$name@example.org")
        AuthInputHandler(viewModel, 4).handleInput("secret-pass-1")
        var navigated = 0
        AuthMethodCheckAction(viewModel) { navigated++ }.invoke()
        assertEquals(1, navigated)
        val code = plugin.confirmationCode(name)
        assertNotNull(code)
        // The sign-up username is mirrored into the confirmation state.
        assertEquals(name, viewModel.confirmState.value.username)

        // Not confirmed yet: the sign-in is not complete.
        viewModel.updateLoginForm(name, "secret-pass-1")
        assertFalse(service.signIn(viewModel.loginState.value))

        // A wrong code is refused and the user stays unconfirmed.
        AuthInputHandler(viewModel, 5).handleInput(if (code == "000000") "111111" else "000000")
        assertFalse(service.confirmSignUp(viewModel.confirmState.value))
        assertEquals(code, plugin.confirmationCode(name))

        AuthInputHandler(viewModel, 5).handleInput(code!!)
        AuthFlagCheckAction(viewModel) { navigated++ }.invoke()
        assertEquals(2, navigated)
        assertNull(plugin.confirmationCode(name))

        // A wrong password is refused with the pool's message. (AmplifyService.signIn reports the
        // error to Crashlytics, which needs the Crashlytics component, so it is asked directly.)
        AuthInputHandler(viewModel, 0).handleInput(name)
        AuthInputHandler(viewModel, 1).handleInput("wrong-password")
        val refused = authError { KotlinAmplify.Auth.signIn(viewModel.loginState.value.username, viewModel.loginState.value.password) }
        assertTrue(refused is NotAuthorizedException)
        assertEquals("Incorrect username or password.", refused!!.message)
        assertFalse(service.isSignedIn2())

        AuthInputHandler(viewModel, 1).handleInput("secret-pass-1")
        AuthStateCheckAction(viewModel) { navigated++ }.invoke()
        assertEquals(3, navigated)
        assertTrue(service.isSignedIn2())

        ClearAndNavigateCoroutine(viewModel) { navigated++ }.invoke()
        assertEquals(4, navigated)
        assertFalse(service.isSignedIn2())
    }

    @Test
    fun signUpChecksEmailPasswordAndUsername() = runBlocking {
        val name = "user" + UUID.randomUUID().toString().take(8)
        viewModel.updateSignUpForm(username = name, email = "", password = "secret-pass-1")
        assertEquals("Attributes did not conform to the schema: email: The attribute email is required", signUpError()!!.cause!!.message)
        viewModel.updateSignUpForm(email = "not-an-email")
        assertEquals("Invalid email address format.", signUpError()!!.cause!!.message)
        viewModel.updateSignUpForm(email = "$name@example.org", password = "short")
        assertTrue(signUpError() is InvalidPasswordException)
        assertNull(plugin.confirmationCode(name))

        viewModel.updateSignUpForm(password = "secret-pass-1")
        assertNotNull(service.signUp(viewModel.signUpState.value))
        // The same username cannot sign up twice.
        assertTrue(signUpError() is UsernameExistsException)
    }

    private suspend fun signUpError(): AuthException? = authError {
        val state = viewModel.signUpState.value
        KotlinAmplify.Auth.signUp(state.username, state.password,
            AuthSignUpOptions.builder().userAttribute(AuthUserAttributeKey.email(), state.email).build())
    }

    private suspend fun authError(call: suspend () -> Unit): AuthException? =
        try {
            call()
            null
        } catch (e: AuthException) {
            e
        }

    @Test
    fun startUpCreatesTheCloudUserAndRestoresTheSession() = runBlocking {
        // First start: a local user is made and signed up (the pool confirms the app's own
        // accounts) and signed in; its identity id becomes the cloud user id.
        assertTrue(userService.configureUserService())
        val user = userService.repository.getLastUser()!!
        userService.checkAuthStatus(user, true)
        assertTrue(service.isSignedIn2())
        val stored = userService.repository.getLastUser()!!
        assertEquals(user.login, stored.login)
        assertNotEquals(user.login, stored.identityId)
        assertFalse(userService.configureUserService())

        // Next start with the session kept: the status check finds it and signs nobody in again.
        userService.checkAuthStatus(stored, false)
        assertTrue(service.isSignedIn2())

        // Next start with the session lost: the stored login and password sign in again.
        service.signOut()
        userService.checkAuthStatus(stored, false)
        assertTrue(service.isSignedIn2())
    }

    @Test
    fun sessionIsKeptOnTheDeviceAcrossRestarts() {
        val name = "user" + UUID.randomUUID().toString().take(8)
        val first = LocalAuthPlugin()
        first.configure(JSONObject(), context)
        val options = AuthSignUpOptions.builder().userAttribute(AuthUserAttributeKey.email(), "$name@example.org").build()
        first.signUp(name, "secret-pass-1", options, {}, { throw it })
        first.confirmSignUp(name, first.confirmationCode(name)!!, {}, { throw it })
        first.signIn(name, "secret-pass-1", {}, { throw it })

        // A new plugin on the same device (the app started again) finds the user and the session.
        val restarted = LocalAuthPlugin()
        restarted.configure(JSONObject(), context)
        var signedIn = false
        restarted.fetchAuthSession({ signedIn = it.isSignedIn }, { throw it })
        assertTrue(signedIn)
        var user: String? = null
        restarted.getCurrentUser({ user = it.username }, { throw it })
        assertEquals(name, user)

        // Password reset with the mailed code, then the new password signs in.
        restarted.signOut {}
        restarted.resetPassword(name, {}, { throw it })
        restarted.confirmResetPassword(name, "secret-pass-2", restarted.resetCode(name)!!, {}, { throw it })
        var result: Boolean? = null
        restarted.signIn(name, "secret-pass-2", { result = it.isSignedIn }, { throw it })
        assertEquals(true, result)
    }
}
