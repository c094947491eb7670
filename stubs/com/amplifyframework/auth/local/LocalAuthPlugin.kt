// Stand-in for the Cognito user pool (the server can't be had): an Amplify Auth plugin keeping its users in SharedPreferences.
package com.amplifyframework.auth.local

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.util.Log
import com.amplifyframework.auth.AWSCognitoUserPoolTokens
import com.amplifyframework.auth.AWSCredentials
import com.amplifyframework.auth.AuthChannelEventName
import com.amplifyframework.auth.AuthCodeDeliveryDetails
import com.amplifyframework.auth.AuthDevice
import com.amplifyframework.auth.AuthException
import com.amplifyframework.auth.AuthPlugin
import com.amplifyframework.auth.AuthProvider
import com.amplifyframework.auth.AuthSession
import com.amplifyframework.auth.AuthUser
import com.amplifyframework.auth.AuthUserAttribute
import com.amplifyframework.auth.AuthUserAttributeKey
import com.amplifyframework.auth.cognito.AWSCognitoAuthSession
import com.amplifyframework.auth.cognito.exceptions.invalidstate.SignedInException
import com.amplifyframework.auth.cognito.exceptions.service.CodeMismatchException
import com.amplifyframework.auth.cognito.exceptions.service.InvalidParameterException
import com.amplifyframework.auth.cognito.exceptions.service.InvalidPasswordException
import com.amplifyframework.auth.cognito.exceptions.service.UserNotFoundException
import com.amplifyframework.auth.cognito.exceptions.service.UsernameExistsException
import com.amplifyframework.auth.cognito.result.AWSCognitoAuthSignOutResult
import com.amplifyframework.auth.exceptions.ConfigurationException
import com.amplifyframework.auth.exceptions.NotAuthorizedException
import com.amplifyframework.auth.exceptions.SignedOutException
import com.amplifyframework.auth.options.AuthConfirmResetPasswordOptions
import com.amplifyframework.auth.options.AuthConfirmSignInOptions
import com.amplifyframework.auth.options.AuthConfirmSignUpOptions
import com.amplifyframework.auth.options.AuthFetchSessionOptions
import com.amplifyframework.auth.options.AuthResendSignUpCodeOptions
import com.amplifyframework.auth.options.AuthResendUserAttributeConfirmationCodeOptions
import com.amplifyframework.auth.options.AuthResetPasswordOptions
import com.amplifyframework.auth.options.AuthSignInOptions
import com.amplifyframework.auth.options.AuthSignOutOptions
import com.amplifyframework.auth.options.AuthSignUpOptions
import com.amplifyframework.auth.options.AuthUpdateUserAttributeOptions
import com.amplifyframework.auth.options.AuthUpdateUserAttributesOptions
import com.amplifyframework.auth.options.AuthWebUISignInOptions
import com.amplifyframework.auth.result.AuthResetPasswordResult
import com.amplifyframework.auth.result.AuthSessionResult
import com.amplifyframework.auth.result.AuthSignInResult
import com.amplifyframework.auth.result.AuthSignOutResult
import com.amplifyframework.auth.result.AuthSignUpResult
import com.amplifyframework.auth.result.AuthUpdateAttributeResult
import com.amplifyframework.auth.result.step.AuthNextResetPasswordStep
import com.amplifyframework.auth.result.step.AuthNextSignInStep
import com.amplifyframework.auth.result.step.AuthNextSignUpStep
import com.amplifyframework.auth.result.step.AuthResetPasswordStep
import com.amplifyframework.auth.result.step.AuthSignInStep
import com.amplifyframework.auth.result.step.AuthSignUpStep
import com.amplifyframework.core.Action
import com.amplifyframework.core.Amplify
import com.amplifyframework.core.Consumer
import com.amplifyframework.hub.HubChannel
import com.amplifyframework.hub.HubEvent
import org.json.JSONObject
import java.security.SecureRandom
import java.util.UUID

/**
 * Sign-up, confirmation code, sign-in, session, sign-out and password reset as a Cognito user pool
 * does them, for users kept on the device.
 *
 * Add it with `Amplify.addPlugin(LocalAuthPlugin())` and configure it under the plugin key
 * [PLUGIN_KEY] ("auth": {"plugins": {"localAuthPlugin": {...}}}). Optional configuration:
 * "autoConfirmEmailPattern", a regular expression; users whose email matches it are confirmed at
 * sign-up, as a pre-sign-up trigger would do (default [DEFAULT_AUTO_CONFIRM], the accounts the app
 * creates for itself), "" turns it off. "minPasswordLength" (default 8).
 *
 * Codes that the pool would e-mail are written to the log and kept: [confirmationCode] gives the
 * sign-up code of a user, [resetCode] the password-reset code (for tests and for running the app
 * without mail).
 */
class LocalAuthPlugin : AuthPlugin<Void>() {

    companion object {
        const val PLUGIN_KEY = "localAuthPlugin"
        const val DEFAULT_AUTO_CONFIRM = "^genericuser\\+.*@mail\\.example$"
        private const val TAG = "LocalAuthPlugin"
        private const val PREFS = "amplify_local_auth"
        private const val KEY_USERS = "users"
        private const val KEY_SIGNED_IN = "signed_in"
        private val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")
    }

    private val random = SecureRandom()
    private val lock = Any()
    private var prefs: SharedPreferences? = null
    private var autoConfirm: Regex? = Regex(DEFAULT_AUTO_CONFIRM)
    private var minPasswordLength = 8
    private val users = LinkedHashMap<String, JSONObject>()
    private var signedIn: JSONObject? = null

    override fun getPluginKey(): String = PLUGIN_KEY

    /**
     * Only autoConfirmEmailPattern and minPasswordLength are read from the configuration; the user
     * pool and identity pool settings the Cognito plugin works from play no part, and no server is
     * contacted.
     */
    override fun configure(pluginConfiguration: JSONObject?, context: Context) {
        pluginConfiguration?.let { config ->
            if (config.has("autoConfirmEmailPattern")) {
                val pattern = config.getString("autoConfirmEmailPattern")
                autoConfirm = if (pattern.isEmpty()) null else Regex(pattern)
            }
            minPasswordLength = config.optInt("minPasswordLength", minPasswordLength)
        }
        synchronized(lock) {
            val store = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            prefs = store
            users.clear()
            val saved = JSONObject(store.getString(KEY_USERS, "{}")!!)
            for (name in saved.keys()) {
                users[name] = saved.getJSONObject(name)
            }
            signedIn = store.getString(KEY_SIGNED_IN, null)?.let { JSONObject(it) }
        }
    }

    override fun getEscapeHatch(): Void? = null

    override fun getVersion(): String = "2.21.1-local"

    /** The sign-up confirmation code last sent to [username], null once confirmed. */
    fun confirmationCode(username: String): String? = synchronized(lock) {
        users[username]?.optString("code")?.takeIf { it.isNotEmpty() }
    }

    /** The password-reset code last sent to [username], null when no reset is pending. */
    fun resetCode(username: String): String? = synchronized(lock) {
        users[username]?.optString("resetCode")?.takeIf { it.isNotEmpty() }
    }

    // ---- storage -------------------------------------------------------------------------------

    private fun save() {
        val all = JSONObject()
        users.forEach { (name, user) -> all.put(name, user) }
        prefs?.edit()?.putString(KEY_USERS, all.toString())
            ?.putString(KEY_SIGNED_IN, signedIn?.toString())?.apply()
    }

    private fun newCode(): String = String.format("%06d", random.nextInt(1_000_000))

    /**
     * Tokens are 64 hex characters from two random UUIDs, not the signed JWTs a Cognito user pool
     * issues, so no claims can be read from them, and they never expire or get refreshed.
     */
    private fun newToken(): String = UUID.randomUUID().toString().replace("-", "") +
        UUID.randomUUID().toString().replace("-", "")

    private fun publish(event: AuthChannelEventName) {
        try {
            Amplify.Hub.publish(HubChannel.AUTH, HubEvent.create(event))
        } catch (e: Exception) {
            Log.w(TAG, "Hub not ready for $event", e)
        }
    }

    private fun delivery(user: JSONObject): AuthCodeDeliveryDetails {
        val email = user.getString("email")
        val masked = email.first() + "***" + email.substring(email.indexOf('@'))
        return AuthCodeDeliveryDetails(masked, AuthCodeDeliveryDetails.DeliveryMedium.EMAIL, "email")
    }

    private fun sendCode(user: JSONObject, field: String, purpose: String) {
        val code = newCode()
        user.put(field, code)
        Log.i(TAG, "$purpose code for ${user.getString("username")} <${user.getString("email")}>: $code")
    }

    private fun invalid(message: String) = InvalidParameterException(message, Exception(message))

    /**
     * Only length is checked, while a Cognito pool's password policy can also demand lowercase,
     * uppercase, digits and symbols, which pass unchecked here.
     */
    private fun checkPassword(password: String?) {
        if (password.isNullOrEmpty() || password.length < minPasswordLength) {
            throw InvalidPasswordException(Exception("Password did not conform with policy: Password not long enough"))
        }
    }

    private fun userOf(username: String?): JSONObject {
        if (username.isNullOrEmpty()) {
            throw invalid("Username cannot be empty")
        }
        return users[username] ?: throw UserNotFoundException(Exception("User does not exist."))
    }

    private inline fun <T : Any> run(onSuccess: Consumer<T>, onError: Consumer<AuthException>, block: () -> T) {
        val result = try {
            synchronized(lock) { block() }
        } catch (e: AuthException) {
            onError.accept(e)
            return
        }
        onSuccess.accept(result)
    }

    private fun unsupported(what: String) = AuthException(
        "$what is not available in the local sign-in stand-in",
        "Configure the Cognito plugin to use $what"
    )

    // ---- sign-up -------------------------------------------------------------------------------

    override fun signUp(
        username: String,
        password: String,
        options: AuthSignUpOptions,
        onSuccess: Consumer<AuthSignUpResult>,
        onError: Consumer<AuthException>
    ) = run(onSuccess, onError) {
        if (username.isEmpty()) {
            throw invalid("Username cannot be empty")
        }
        checkPassword(password)
        val email = options.userAttributes.firstOrNull { it.key == AuthUserAttributeKey.email() }?.value
        if (email.isNullOrBlank()) {
            throw invalid("Attributes did not conform to the schema: email: The attribute email is required")
        }
        if (!EMAIL.matches(email)) {
            throw invalid("Invalid email address format.")
        }
        if (users.containsKey(username)) {
            throw UsernameExistsException(Exception("User already exists"))
        }
        val user = JSONObject()
            .put("username", username)
            .put("password", password)
            .put("email", email)
            .put("sub", UUID.randomUUID().toString())
            .put("identityId", "local:" + UUID.randomUUID())
        val confirmed = autoConfirm?.matches(email) == true
        user.put("confirmed", confirmed)
        if (!confirmed) {
            sendCode(user, "code", "Sign-up confirmation")
        }
        users[username] = user
        save()
        val step = if (confirmed) AuthSignUpStep.DONE else AuthSignUpStep.CONFIRM_SIGN_UP_STEP
        AuthSignUpResult(
            confirmed,
            AuthNextSignUpStep(step, emptyMap(), if (confirmed) null else delivery(user)),
            user.getString("sub")
        )
    }

    override fun confirmSignUp(
        username: String,
        confirmationCode: String,
        options: AuthConfirmSignUpOptions,
        onSuccess: Consumer<AuthSignUpResult>,
        onError: Consumer<AuthException>
    ) = run(onSuccess, onError) {
        val user = userOf(username)
        if (user.getBoolean("confirmed")) {
            throw NotAuthorizedException("User cannot be confirmed. Current status is CONFIRMED", "The user is already confirmed", null)
        }
        if (confirmationCode.isBlank()) {
            throw invalid("Confirmation code cannot be empty")
        }
        if (confirmationCode != user.optString("code")) {
            throw CodeMismatchException(Exception("Invalid verification code provided, please try again."))
        }
        user.put("confirmed", true).remove("code")
        save()
        AuthSignUpResult(true, AuthNextSignUpStep(AuthSignUpStep.DONE, emptyMap(), null), user.getString("sub"))
    }

    override fun confirmSignUp(
        username: String,
        confirmationCode: String,
        onSuccess: Consumer<AuthSignUpResult>,
        onError: Consumer<AuthException>
    ) = confirmSignUp(username, confirmationCode, AuthConfirmSignUpOptions.defaults(), onSuccess, onError)

    override fun resendSignUpCode(
        username: String,
        options: AuthResendSignUpCodeOptions,
        onSuccess: Consumer<AuthCodeDeliveryDetails>,
        onError: Consumer<AuthException>
    ) = run(onSuccess, onError) {
        val user = userOf(username)
        if (user.getBoolean("confirmed")) {
            throw invalid("User is already confirmed.")
        }
        sendCode(user, "code", "Sign-up confirmation")
        save()
        delivery(user)
    }

    override fun resendSignUpCode(
        username: String,
        onSuccess: Consumer<AuthCodeDeliveryDetails>,
        onError: Consumer<AuthException>
    ) = resendSignUpCode(username, AuthResendSignUpCodeOptions.defaults(), onSuccess, onError)

    // ---- sign-in and session -------------------------------------------------------------------

    override fun signIn(
        username: String?,
        password: String?,
        options: AuthSignInOptions,
        onSuccess: Consumer<AuthSignInResult>,
        onError: Consumer<AuthException>
    ) {
        // The options, such as the auth flow type or client metadata, are ignored; only plain
        // username and password sign-in exists.
        var signedInNow = false
        run(onSuccess, onError) {
            if (signedIn != null) {
                throw SignedInException("There is already a user signed in.", "Sign out the user before signing in again.")
            }
            val user = userOf(username)
            if (password.isNullOrEmpty() || password != user.getString("password")) {
                throw NotAuthorizedException("Incorrect username or password.", "Check the username and password", null)
            }
            if (!user.getBoolean("confirmed")) {
                AuthSignInResult(false, AuthNextSignInStep(AuthSignInStep.CONFIRM_SIGN_UP, emptyMap(), null, null, null))
            } else {
                signedIn = JSONObject()
                    .put("username", user.getString("username"))
                    .put("accessToken", newToken())
                    .put("idToken", newToken())
                    .put("refreshToken", newToken())
                save()
                signedInNow = true
                AuthSignInResult(true, AuthNextSignInStep(AuthSignInStep.DONE, emptyMap(), null, null, null))
            }
        }
        if (signedInNow) {
            publish(AuthChannelEventName.SIGNED_IN)
        }
    }

    override fun signIn(
        username: String?,
        password: String?,
        onSuccess: Consumer<AuthSignInResult>,
        onError: Consumer<AuthException>
    ) = signIn(username, password, AuthSignInOptions.defaults(), onSuccess, onError)

    /**
     * Every confirmSignIn fails, since sign-in here never returns a challenge step such as MFA or
     * a new password, which the Cognito plugin would answer through this call.
     */
    override fun confirmSignIn(
        challengeResponse: String,
        options: AuthConfirmSignInOptions,
        onSuccess: Consumer<AuthSignInResult>,
        onError: Consumer<AuthException>
    ) = onError.accept(unsupported("confirmSignIn"))

    override fun confirmSignIn(
        challengeResponse: String,
        onSuccess: Consumer<AuthSignInResult>,
        onError: Consumer<AuthException>
    ) = onError.accept(unsupported("confirmSignIn"))

    /** There is no hosted UI here: social sign-in ends with the error an unconfigured pool gives. */
    override fun signInWithSocialWebUI(
        provider: AuthProvider,
        callingActivity: Activity,
        onSuccess: Consumer<AuthSignInResult>,
        onError: Consumer<AuthException>
    ) = signInWithSocialWebUI(provider, callingActivity, AuthWebUISignInOptions.builder().build(), onSuccess, onError)

    override fun signInWithSocialWebUI(
        provider: AuthProvider,
        callingActivity: Activity,
        options: AuthWebUISignInOptions,
        onSuccess: Consumer<AuthSignInResult>,
        onError: Consumer<AuthException>
    ) = onError.accept(
        ConfigurationException(
            "Sign in with ${provider.providerKey} needs a hosted UI, which the local sign-in stand-in has not",
            "Sign in with a username and password",
            null
        )
    )

    /**
     * Hosted UI sign-in always fails here, whereas the Cognito plugin opens the pool's hosted UI
     * in a browser.
     */
    override fun signInWithWebUI(
        callingActivity: Activity,
        onSuccess: Consumer<AuthSignInResult>,
        onError: Consumer<AuthException>
    ) = onError.accept(unsupported("Web UI sign-in"))

    override fun signInWithWebUI(
        callingActivity: Activity,
        options: AuthWebUISignInOptions,
        onSuccess: Consumer<AuthSignInResult>,
        onError: Consumer<AuthException>
    ) = onError.accept(unsupported("Web UI sign-in"))

    override fun handleWebUISignInResponse(intent: Intent?) {
        // No web UI sign-in is ever started, so there is no response to handle.
    }

    override fun fetchAuthSession(onSuccess: Consumer<AuthSession>, onError: Consumer<AuthException>) =
        fetchAuthSession(AuthFetchSessionOptions.defaults(), onSuccess, onError)

    /**
     * Options such as forceRefresh are ignored, and the AWS credentials pair the identity id with
     * the access token rather than holding temporary keys from a Cognito identity pool.
     */
    override fun fetchAuthSession(
        options: AuthFetchSessionOptions,
        onSuccess: Consumer<AuthSession>,
        onError: Consumer<AuthException>
    ) = run(onSuccess, onError) {
        val session = signedIn
        val user = session?.let { users[it.getString("username")] }
        if (session == null || user == null) {
            val error = SignedOutException()
            AWSCognitoAuthSession(
                false,
                AuthSessionResult.failure(error),
                AuthSessionResult.failure(error),
                AuthSessionResult.failure(error),
                AuthSessionResult.failure(error)
            )
        } else {
            AWSCognitoAuthSession(
                true,
                AuthSessionResult.success(user.getString("identityId")),
                AuthSessionResult.success(AWSCredentials(user.getString("identityId"), session.getString("accessToken"))),
                AuthSessionResult.success(user.getString("sub")),
                AuthSessionResult.success(
                    AWSCognitoUserPoolTokens(
                        session.getString("accessToken"), session.getString("idToken"), session.getString("refreshToken")
                    )
                )
            )
        }
    }

    override fun getCurrentUser(onSuccess: Consumer<AuthUser>, onError: Consumer<AuthException>) =
        run(onSuccess, onError) {
            val user = signedIn?.let { users[it.getString("username")] } ?: throw SignedOutException()
            AuthUser(user.getString("sub"), user.getString("username"))
        }

    override fun signOut(onComplete: Consumer<AuthSignOutResult>) =
        signOut(AuthSignOutOptions.builder().build(), onComplete)

    /**
     * The options, such as global sign-out, are ignored and the result is always CompleteSignOut,
     * as no tokens are revoked anywhere; the Cognito plugin can instead report a partial sign-out.
     */
    override fun signOut(options: AuthSignOutOptions, onComplete: Consumer<AuthSignOutResult>) {
        val wasSignedIn = synchronized(lock) {
            val was = signedIn != null
            signedIn = null
            save()
            was
        }
        if (wasSignedIn) {
            publish(AuthChannelEventName.SIGNED_OUT)
        }
        onComplete.accept(AWSCognitoAuthSignOutResult.CompleteSignOut)
    }

    override fun deleteUser(onSuccess: Action, onError: Consumer<AuthException>) {
        val deleted = try {
            synchronized(lock) {
                val name = signedIn?.getString("username") ?: throw SignedOutException()
                users.remove(name)
                signedIn = null
                save()
            }
            true
        } catch (e: AuthException) {
            onError.accept(e)
            false
        }
        if (deleted) {
            publish(AuthChannelEventName.USER_DELETED)
            onSuccess.call()
        }
    }

    // ---- passwords -----------------------------------------------------------------------------

    override fun resetPassword(
        username: String,
        options: AuthResetPasswordOptions,
        onSuccess: Consumer<AuthResetPasswordResult>,
        onError: Consumer<AuthException>
    ) = run(onSuccess, onError) {
        val user = userOf(username)
        sendCode(user, "resetCode", "Password reset")
        save()
        AuthResetPasswordResult(
            false,
            AuthNextResetPasswordStep(AuthResetPasswordStep.CONFIRM_RESET_PASSWORD_WITH_CODE, emptyMap(), delivery(user))
        )
    }

    override fun resetPassword(
        username: String,
        onSuccess: Consumer<AuthResetPasswordResult>,
        onError: Consumer<AuthException>
    ) = resetPassword(username, AuthResetPasswordOptions.defaults(), onSuccess, onError)

    override fun confirmResetPassword(
        username: String,
        newPassword: String,
        confirmationCode: String,
        options: AuthConfirmResetPasswordOptions,
        onSuccess: Action,
        onError: Consumer<AuthException>
    ) = run(Consumer<Unit> { onSuccess.call() }, onError) {
        val user = userOf(username)
        if (confirmationCode.isBlank() || confirmationCode != user.optString("resetCode")) {
            throw CodeMismatchException(Exception("Invalid verification code provided, please try again."))
        }
        checkPassword(newPassword)
        user.put("password", newPassword).remove("resetCode")
        // A code sent to the user's mail also proves the address.
        user.put("confirmed", true).remove("code")
        save()
    }

    override fun confirmResetPassword(
        username: String,
        newPassword: String,
        confirmationCode: String,
        onSuccess: Action,
        onError: Consumer<AuthException>
    ) = confirmResetPassword(
        username, newPassword, confirmationCode, AuthConfirmResetPasswordOptions.defaults(), onSuccess, onError
    )

    override fun updatePassword(
        oldPassword: String,
        newPassword: String,
        onSuccess: Action,
        onError: Consumer<AuthException>
    ) = run(Consumer<Unit> { onSuccess.call() }, onError) {
        val user = signedIn?.let { users[it.getString("username")] } ?: throw SignedOutException()
        if (oldPassword != user.getString("password")) {
            throw NotAuthorizedException("Incorrect username or password.", "Check the old password", null)
        }
        checkPassword(newPassword)
        user.put("password", newPassword)
        save()
    }

    // ---- attributes ----------------------------------------------------------------------------

    override fun fetchUserAttributes(
        onSuccess: Consumer<List<AuthUserAttribute>>,
        onError: Consumer<AuthException>
    ) = run(onSuccess, onError) {
        // Only three attributes come back: the id, email and email_verified; any other attributes
        // given at sign-up were never stored, whereas a Cognito pool keeps and returns them.
        val user = signedIn?.let { users[it.getString("username")] } ?: throw SignedOutException()
        listOf(
            AuthUserAttribute(AuthUserAttributeKey.custom("sub"), user.getString("sub")),
            AuthUserAttribute(AuthUserAttributeKey.email(), user.getString("email")),
            AuthUserAttribute(AuthUserAttributeKey.emailVerified(), user.getBoolean("confirmed").toString())
        )
    }

    /**
     * Attribute changes and attribute codes all fail with an AuthException here, while the Cognito
     * plugin updates the attributes and may send a verification code.
     */
    override fun updateUserAttribute(
        attribute: AuthUserAttribute,
        options: AuthUpdateUserAttributeOptions,
        onSuccess: Consumer<AuthUpdateAttributeResult>,
        onError: Consumer<AuthException>
    ) = onError.accept(unsupported("updateUserAttribute"))

    override fun updateUserAttribute(
        attribute: AuthUserAttribute,
        onSuccess: Consumer<AuthUpdateAttributeResult>,
        onError: Consumer<AuthException>
    ) = onError.accept(unsupported("updateUserAttribute"))

    override fun updateUserAttributes(
        attributes: List<AuthUserAttribute>,
        options: AuthUpdateUserAttributesOptions,
        onSuccess: Consumer<Map<AuthUserAttributeKey, AuthUpdateAttributeResult>>,
        onError: Consumer<AuthException>
    ) = onError.accept(unsupported("updateUserAttributes"))

    override fun updateUserAttributes(
        attributes: List<AuthUserAttribute>,
        onSuccess: Consumer<Map<AuthUserAttributeKey, AuthUpdateAttributeResult>>,
        onError: Consumer<AuthException>
    ) = onError.accept(unsupported("updateUserAttributes"))

    override fun resendUserAttributeConfirmationCode(
        attributeKey: AuthUserAttributeKey,
        options: AuthResendUserAttributeConfirmationCodeOptions,
        onSuccess: Consumer<AuthCodeDeliveryDetails>,
        onError: Consumer<AuthException>
    ) = onError.accept(unsupported("resendUserAttributeConfirmationCode"))

    override fun resendUserAttributeConfirmationCode(
        attributeKey: AuthUserAttributeKey,
        onSuccess: Consumer<AuthCodeDeliveryDetails>,
        onError: Consumer<AuthException>
    ) = onError.accept(unsupported("resendUserAttributeConfirmationCode"))

    override fun confirmUserAttribute(
        attributeKey: AuthUserAttributeKey,
        confirmationCode: String,
        onSuccess: Action,
        onError: Consumer<AuthException>
    ) = onError.accept(unsupported("confirmUserAttribute"))

    // ---- devices -------------------------------------------------------------------------------

    override fun rememberDevice(onSuccess: Action, onError: Consumer<AuthException>) =
        onError.accept(unsupported("rememberDevice"))

    /**
     * As with rememberDevice above, device tracking is not kept, so forgetting and listing devices
     * fail with an AuthException, where a Cognito pool with device tracking would serve them.
     */
    override fun forgetDevice(onSuccess: Action, onError: Consumer<AuthException>) =
        onError.accept(unsupported("forgetDevice"))

    override fun forgetDevice(device: AuthDevice, onSuccess: Action, onError: Consumer<AuthException>) =
        onError.accept(unsupported("forgetDevice"))

    override fun fetchDevices(onSuccess: Consumer<List<AuthDevice>>, onError: Consumer<AuthException>) =
        onError.accept(unsupported("fetchDevices"))
}
