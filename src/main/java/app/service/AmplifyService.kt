/*
 * Wraps the Amplify Auth, API, DataStore and Hub calls the app makes, so callers get plain
 * Booleans, lists, models or nulls instead of Amplify results and exceptions. Sign-in, sign-up and
 * confirmation catch AuthException, log it and report failure, and some of them also record it in
 * Crashlytics. The GraphQL requests for generated text, question subscription and share ids are
 * built as query strings, with values spliced into literals and an empty variables map. DataStore
 * sync is scoped by currentUserId: buildDataStoreConfiguration reads it lazily through sync
 * predicates, and refreshDataStore changes it and then restarts DataStore. Hub monitors and
 * local-user sync run in new coroutine scopes on the default dispatcher.
 */
package app.service

import android.app.Activity
import android.util.Log
import app.draws.DrawDao2
import app.sync.AnalyticsService
import app.sync.AppErrorException
import app.sync.AppUtils
import app.sync.AppVersion
import app.sync.AuthEvent
import app.sync.ChatGptEvent
import app.sync.ShareError
import app.user.User2
import app.user.UserRepository
import billing.AppConfig
import com.amplifyframework.api.ApiException
import com.amplifyframework.api.aws.GsonVariablesSerializer
import com.amplifyframework.api.graphql.SimpleGraphQLRequest
import com.amplifyframework.api.graphql.model.ModelQuery
import com.amplifyframework.auth.AuthException
import com.amplifyframework.auth.AuthProvider
import com.amplifyframework.auth.AuthUserAttributeKey
import com.amplifyframework.auth.cognito.AWSCognitoAuthSession
import com.amplifyframework.auth.cognito.result.AWSCognitoAuthSignOutResult
import com.amplifyframework.auth.options.AuthSignUpOptions
import com.amplifyframework.core.model.query.Where
import com.amplifyframework.datastore.DataStoreConfiguration
import com.amplifyframework.datastore.generated.model.Draw
import com.amplifyframework.datastore.generated.model.DrawBatch
import com.amplifyframework.datastore.generated.model.Item
import com.amplifyframework.datastore.generated.model.Question
import com.amplifyframework.datastore.generated.model.User
import com.amplifyframework.hub.HubChannel
import com.amplifyframework.kotlin.core.Amplify
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * Holds the shared auth and sync state and the services it was given. fallbackStore supplies the
 * question list, localStore receives user sync results, userProvider supplies the last user for
 * fallback sign-in and DataStore refresh, and analyticsService receives auth and generation
 * failure events.
 */
class AmplifyService (val fallbackStore: QuestionService,
                      val dataSource: ItemService,
                      val repository: DrawService,
                      val preferences: DrawBatchService,
                      private val localStore: UserService,
                      val userProvider: UserRepository,
                      private val chatGptService: DrawDao2,
                      val analyticsService: AnalyticsService,
                      private val config: AppConfig){

    @JvmField
    val logTag = "AmplifyService"
    /**
     * Used by the coroutine scopes that monitorCloudUpdates and monitorSession create; onLocalUser
     * names Dispatchers.Default directly instead.
     */
    val dispatcher = Dispatchers.Default

    val signedInState = MutableStateFlow(false)

    @JvmField
    var currentUserId: String = "UNKNOWN"
    /**
     * Passed to syncLocalUser by onLocalUser; this class assigns it only in this initializer.
     */
    private var currentAppVersion: AppVersion = AppVersion("UNKNOWN", 0L)

    /**
     * Clears local DataStore data and signs out before starting, so the Google sign-in begins with
     * an empty store and no earlier session. It then runs the hosted web UI from the given
     * activity. Returns true only when that call returns normally. Errors that are not
     * AuthException, for example from DataStore.clear, reach the caller.
     */
    suspend fun signInWithGoogle(activity: Activity): Boolean {
        return try {
            Amplify.DataStore.clear()
            Amplify.Auth.signOut()
            val signInGoogleActivity = AuthProvider.google()
            val result = Amplify.Auth.signInWithSocialWebUI(signInGoogleActivity, activity)
            Log.i("authByGoogle", "Sign in OK: " + result)
            true
        } catch (error: AuthException) {
            Log.e("authByGoogle", "Sign in failed message "
                    + error.message + " recoverySuggestion "
                    + error.recoverySuggestion
                    + " ", error)
            // The fallback tries a password sign-in with the last stored user's credentials. The
            // method still returns false, whatever that attempt yields, so the caller cannot see
            // whether the fallback signed the user in.
            userProvider.lastUser?.let {
                signIn(LoginState(it.login, it.password))
            }
            false
        }
    }

    /**
     * Returns nothing, so callers cannot tell a complete sign-out from a partial or failed one.
     * Only the logs, analytics and Crashlytics record which case occurred.
     */
    suspend fun signOut() {
        Log.i(logTag, "Call authLogOut")
        // A complete result sends the ok event. A partial result sends the ko event and records
        // each hosted UI, global sign-out or token revocation error that is present. A failed
        // result is recorded with no analytics event, and any other result type is ignored.
        when (val res = Amplify.Auth.signOut()) {
            is AWSCognitoAuthSignOutResult.CompleteSignOut -> {
                // Sign Out completed fully and without errors.
                Log.i(logTag, "Signed out successfully")
                analyticsService.logEvent(AuthEvent.amplify_auth_logout_ok.toString())
            }
            is AWSCognitoAuthSignOutResult.PartialSignOut -> {
                analyticsService.logEvent(AuthEvent.amplify_auth_logout_ko.toString())

                // Sign Out completed with some errors.
                res.hostedUIError?.let {
                    Log.e(logTag, "HostedUI Error", it.exception)
                    FirebaseCrashlytics.getInstance().log("PartialSignOut HostedUI Error")
                    FirebaseCrashlytics.getInstance().recordException(it.exception)
                }
                res.globalSignOutError?.let {
                    Log.e(logTag, "GlobalSignOut Error", it.exception)
                    FirebaseCrashlytics.getInstance().log("PartialSignOut GlobalSignOut Error")
                    FirebaseCrashlytics.getInstance().recordException(it.exception)
                }
                res.revokeTokenError?.let {
                    Log.e(logTag, "RevokeToken Error", it.exception)
                    FirebaseCrashlytics.getInstance().log("PartialSignOut RevokeToken Error")
                    FirebaseCrashlytics.getInstance().recordException(it.exception)
                }
            }
            is AWSCognitoAuthSignOutResult.FailedSignOut -> {
                // Sign Out failed with an exception.
                Log.e(logTag, "Sign out Failed", res.exception)
                FirebaseCrashlytics.getInstance().log("FailedSignOut Sign out Failed")
                FirebaseCrashlytics.getInstance().recordException(res.exception)
            }
            else ->{

            }
        }
    }

    /**
     * Returns the result's isSignedIn flag, which is false when Amplify reports the sign-in as not
     * complete, for example when a further step is required. An AuthException is logged, recorded
     * and turned into false.
     */
    suspend fun signIn(state: LoginState): Boolean {
        Log.i(logTag, "Call authSignIn")
        try {
            val signInResult = Amplify.Auth.signIn(state.username, state.password)
            if (signInResult.isSignedIn) {
                Log.i(logTag, "Sign in succeeded")
                return true
            } else {
                Log.e(logTag, "Sign in not complete")
                return false
            }
        } catch (error: com.amplifyframework.auth.AuthException) {
            Log.e(logTag, "Sign in failed", error)
            FirebaseCrashlytics.getInstance().recordException(error)
            return false
        }
    }

    /**
     * Registers the username and password with the email as a user attribute. Returns the user id
     * from the result, or null after logging and recording an AuthException. confirmSignUp handles
     * the confirmation code step.
     */
    suspend fun signUp(state: SignUpState): String?{
        val options = AuthSignUpOptions.builder().userAttribute(AuthUserAttributeKey.email(), state.email).build()
        try {
            val result = Amplify.Auth.signUp(state.username, state.password, options)
            Log.i(logTag, "Result: $result")
            return result.userId
        } catch (error: AuthException) {
            Log.e(logTag, "Sign up failed", error)
            FirebaseCrashlytics.getInstance().recordException(error)
            return null
        }
    }

    /**
     * Fetches the current auth session and returns its signed-in flag. When the user is signed in,
     * it first logs the identity id, the token result type and the user sub.
     */
    suspend fun isSignedIn2(): Boolean{

        val session = Amplify.Auth.fetchAuthSession()
        // The cast assumes the Cognito auth plugin supplies the session; any other session type
        // throws ClassCastException here, and this method does not catch it.
        val cognitoAuthSession = session as AWSCognitoAuthSession
        Log.i(logTag, "Usersignin ? " + session.isSignedIn)
        if (session.isSignedIn) {
            Log.i(logTag, "IdentityId = " + cognitoAuthSession.identityIdResult.value)
            // Only the result type is logged, the tokens themselves stay out of the log.
            Log.i(logTag, "userPoolTokensResult = " + cognitoAuthSession.userPoolTokensResult.type)
            Log.i(logTag, "userSubResult = " + cognitoAuthSession.userSubResult.value)
        }
        return session.isSignedIn
    }

    /**
     * Returns true only when Amplify reports the sign-up complete after the code is checked. An
     * incomplete result or an AuthException gives false.
     */
    suspend fun confirmSignUp(state: VerificationCodeState): Boolean {
        return try {
            val result = Amplify.Auth.confirmSignUp(state.username, state.code)
            if (result.isSignUpComplete) {
                Log.i(logTag, "Signup confirmed")
                true
            } else {
                Log.i(logTag, "Signup confirmation not yet complete")
                false
            }
        } catch (error: AuthException) {
            Log.e(logTag, "Failed to confirm signup", error)
            false
        }
    }

    /**
     * Sends a GraphQL query for the chatGPTItem field and returns its list of strings. It returns
     * null when the field is absent or null, or when the request fails with the flag already off.
     */
    suspend fun askChatGpt(query: String,
                           size: Int,
                           isActivateSpecialP: Boolean): List<String>? {
        Log.i(logTag, "chatGPT start : " + query)

        val map: MutableMap<String, Any?> = HashMap()
        // With the flag off, a suffix in French or English is chosen by locale. Example: query
        // cats, size 3, locale en_US gives chatGPTItem(query: "cats without details", lang:
        // "en_US", size: 3). The suffix is appended after escaping, still inside the quotes.
        var specialPrompt = if (!isActivateSpecialP) {
            if (AppUtils.getCurrentLocale().startsWith("fr_")) " sans les détails" else " without details"
        } else ""

        var request = SimpleGraphQLRequest<Map<String, Any?>>(
            "query ChatGPTRequest {\n" +
                    "  chatGPTItem(query: \"" + escapeGraphQlString(query) + specialPrompt + "\", lang: \"" + AppUtils.getCurrentLocale() + "\", size: " + size + ")\n" +
                    "}\n",  map.toMap(), MutableMap::class.java, GsonVariablesSerializer()

        )
        Log.i(logTag, "chatGPT request " + request.query);
        try {
            val response = Amplify.API.query(request);
            Log.i(logTag, "chatGPT result : " + response);


            // If data is null, this cast throws. The exception goes to the catch below, so a null
            // payload follows the failure path rather than returning null directly.
            val data: Map<String, *> = response.data as Map<String, *>
            if (data.containsKey("chatGPTItem") && data.get("chatGPTItem") != null) {
                return data.get("chatGPTItem") as List<String>
            }else{
                return null
            }
        } catch (error: Exception) {
            Log.e(logTag, "chatGPT failed", error)
            FirebaseCrashlytics.getInstance().recordException(error)

            // The retry only happens with the flag on, and it passes false. The recursion is
            // therefore at most one level deep, and the second attempt adds the short-answer
            // suffix. A failure with the flag off sends the analytics event and gives null.
            if(!isActivateSpecialP){
                analyticsService.logEvent(ChatGptEvent.chatgpt_error.toString())
                return null
            }else{
                return askChatGpt(query, size, false)
            }

        }
    }



    /**
     * Finds the DataStore User whose ID equals the local login and pushes the local record to the
     * cloud. It sets the local sync status around the work: SYNCHRONIZATION when collection
     * starts, ONLINE for each cloud user that map emits, and OFFLINE on an upstream error.
     */
    suspend fun syncLocalUser(userRoom: User2, appVersion: AppVersion) {
        suspend fun trySync() {
            Amplify.DataStore.query(User::class, Where.matches(User.ID.eq(userRoom.login)))
                .onStart { localStore.updateSyncStatusUserLocalDb(SyncStatus.SYNCHRONIZATION) }
                .map { cloudUser ->
                    localStore.updateUserToCloud(cloudUser, userRoom, appVersion)
                }.onEmpty {
                    // onEmpty creates the cloud user but emits nothing, so after a create the
                    // collect block below does not run and ONLINE is not set by this flow.
                    localStore.createUserToCloud(userRoom, appVersion)
                }.catch {
                    // catch sees failures from the query, onStart, map and onEmpty only. An
                    // exception thrown inside the collect lambda is not caught here and escapes
                    // syncLocalUser.
                    localStore.updateSyncStatusUserLocalDb(SyncStatus.OFFLINE)
                }.collect {
                    localStore.updateSyncStatusUserLocalDb(SyncStatus.ONLINE)
                }
        }
        trySync()
    }

    /**
     * Calls the subscribeToQuestionV2 mutation with the order, the current time as an ISO date and
     * the escaped share id. The result includes the question's items, its two newest draw batches,
     * and their draws, newest first. GraphQL errors and ApiException both reach the caller as
     * AppErrorException.
     */
    @Throws(AppErrorException::class)
    suspend fun createSubscription(shareId: String?, order: Float): com.amplifyframework.datastore.generated.model.Question? {

        val map: MutableMap<String, Any?> = HashMap()
        val currentDate = Instant.now().toEpochMilli()
        val updatedDate = AppUtils.formatIsoDate(currentDate)
        // A null shareId makes escapeGraphQlString return null, and string concatenation then
        // writes the text null between the quotes, so the server receives shareId: "null".
        val request = SimpleGraphQLRequest<com.amplifyframework.datastore.generated.model.Question>(
            ("mutation MutationCustomQuestionSubscription {\n" +
                    "  subscribeToQuestionV2(\n" +
                    "    order: " + order+ "\n" +
                    "    updatedDate: \"" + updatedDate+ "\"\n" +
                    "    shareId: \"" +  escapeGraphQlString(shareId) + "\"\n" +
                    "  ) {\n" +
                    "      id\n" +
                    "      fair\n" +
                    "      drawsDuration\n" +
                    "      order\n" +
                    "      shareId\n" +
                    "      subscriberParentId\n" +
                    "      subscriberEnableNotification\n" +
                    "      title\n" +
                    "      items {\n" +
                    "        items {\n" +
                    "          id\n" +
                    "          order\n" +
                    "          title\n" +
                    "          disabled\n" +
                    "        }\n" +
                    "      }\n" +
                    "      drawBatchs(sortDirection: DESC, limit: 2) {\n" +
                    "        items {\n" +
                    "          date\n" +
                    "          id\n" +
                    "          draws(sortDirection: DESC) {\n" +
                    "            items {\n" +
                    "              date\n" +
                    "              id\n" +
                    "              item {\n" +
                    "                id\n" +
                    "              }\n" +
                    "              drawBatch {\n" +
                    "                id\n" +
                    "              }\n" +
                    "            }\n" +
                    "        }\n" +
                    "      }\n" +
                    "    }\n" +
                    "  }\n" +
                    "}"),
            map.toMap(),
            com.amplifyframework.datastore.generated.model.Question::class.java,
            GsonVariablesSerializer()
        )
        try {
            val response = Amplify.API.query(request)
            Log.i(logTag, "callSubscription result : " + response.errors + " " + response.data)
            if(response.hasErrors()) {
                // Only the first error is inspected. Its extensions errorType is matched by enum
                // name to ShareError. When the extensions or errorType are absent, or the name
                // matches no constant, the value stays ShareError.Unknow.
                val shareErrorReceive =  response.errors.first().extensions?.get("errorType") as String?
                var shareError: ShareError = ShareError.Unknow
                if (shareErrorReceive != null) {
                    try {
                        shareError = ShareError.valueOf(shareErrorReceive)
                    } catch (th: Throwable) {
                        Log.e(
                            logTag,
                            "Unknown error $th"
                        )
                    }
                }
                // Carries the first error's message and the mapped ShareError, so callers can tell
                // share failures apart by type.
                throw AppErrorException(response.errors.first().message, shareError)
            }
            return response.data
        } catch (error: ApiException) {
            // Transport-level ApiException loses its detail here: only the log keeps it, and the
            // caller gets the fixed message ApiException with ShareError.Unknow.
            Log.e(logTag, "Request createSubscription exception $error")
            throw AppErrorException("ApiException", ShareError.Unknow)
        }
    }

    /**
     * Limits sync of each of the five generated models to rows whose OWNER equals currentUserId.
     * Each predicate is a lambda, so the id is read when DataStore builds its sync queries, not
     * when this configuration is built. refreshDataStore relies on this by changing currentUserId
     * and then restarting.
     */
    fun buildDataStoreConfiguration(): DataStoreConfiguration {
            DataStoreConfiguration.builder()
        return DataStoreConfiguration.builder()
            .syncExpression(
                com.amplifyframework.datastore.generated.model.Question::class.java,
                { Question.OWNER.eq(currentUserId)
                })
            .syncExpression(
                com.amplifyframework.datastore.generated.model.Item::class.java,
                { Item.OWNER.eq(currentUserId)
                })
            .syncExpression(
                com.amplifyframework.datastore.generated.model.DrawBatch::class.java,
                { DrawBatch.OWNER.eq(currentUserId)
                })
            .syncExpression(
                com.amplifyframework.datastore.generated.model.Draw::class.java,
                { Draw.OWNER.eq(currentUserId)
                })
            .syncExpression(
                com.amplifyframework.datastore.generated.model.User::class.java,
                { User.OWNER.eq(currentUserId)
                })
            .build()


    }

    /**
     * Lists questions through the API and only logs them. The value returned always comes from
     * fallbackStore.listQuestions(), whether the API call succeeded or threw ApiException.
     */
    suspend fun getQuestionList(): Any? {
        Log.i("getQuestionList", "Start getQuestionList")
        try {
            Amplify.API.query(ModelQuery.list(com.amplifyframework.datastore.generated.model.Question::class.java)).data.forEach {
                Log.i("getQuestionList", "Question : " + it + " Version")
            }
        } catch (error: ApiException) {
            Log.e("MyAmplifyApp", "Query failure $error")
        }
        return fallbackStore.listQuestions()
    }

    /**
     * Starts two collectors in new scopes that are tied to no lifecycle: one logs DataStore Hub
     * events and one logs Auth Hub events. Each runs until its collection ends. Calling this again
     * adds more collectors, and monitorSession adds another Auth collector.
     */
    fun monitorCloudUpdates() {
        Log.i("HubChannelDATASTORE", "Start monitorObserveCloudUpdate")
        try {
            CoroutineScope(dispatcher).launch {
                try {
                    Amplify.Hub.subscribe(HubChannel.DATASTORE).collect { event ->
                        Log.i("HubChannelDATASTORE", "In DATASTORE Hub ${event.name} ${event.data}")
                        event.data.let {
                            // An event name not in this list reaches the else branch, which
                            // throws. The catch below then logs the error, and this DataStore
                            // collector stops for good.
                            when (event.name.toString()) {
                                "SyncQueriesStarted" -> Log.i("HubChannelDATASTORE", "On every sync query, cleaning Store")
                                "SyncStarted" -> Log.i("HubChannelDATASTORE", "SyncStarted $it")
                                "SubscriptionEstablished" -> Log.i("HubChannelDATASTORE", "SubscriptionEstablished $it")
                                "BaseModels" -> Log.i("HubChannelDATASTORE", "BaseModels $it")
                                "SyncQueriesReady" -> Log.i("HubChannelDATASTORE", "Data is syncing with the cloud! $it")
                                "ItemSynced" -> Log.i("HubChannelDATASTORE", "ItemSynced $it")
                                "ModelSynced" -> Log.i("HubChannelDATASTORE", "ModelSynced $it")
                                "OutboxMutationEnqueued" -> Log.i("HubChannelDATASTORE", "OutboxMutationEnqueued $it")
                                "OutboxMutationProcessed" -> Log.i("HubChannelDATASTORE", "OutboxMutationProcessed $it")
                                "OutboxStatus" -> Log.i("HubChannelDATASTORE", "OutboxStatus $it")
                                "Ready" -> Log.i("HubChannelDATASTORE", "DataStore is ready for use. $it")
                                else -> throw RuntimeException("Why you mess DATASTORE hub?")
                            }
                        }
                    }
                } catch (error: Exception) {
                    Log.e("HubChannelDATASTORE", "Couldn't subscribe to Hub events")
                }
            }
            // This Auth collector has no try inside the coroutine, so an exception during
            // collection ends the coroutine and goes to the scope's default handling.
            CoroutineScope(dispatcher).launch {
                Amplify.Hub.subscribe(HubChannel.AUTH).collect { event ->
                    Log.e("HubChannelAUTH", "In AUTH Hub received event: ${event.name}")
                    when (event.name) {
                        "InitializationSuccess" -> Log.e("AmplifyService", "Auth session restored")
                        "SignedIn" -> Log.e("AmplifyService", "User signed in, auth session intitialized")
                        "FailedSignIn" -> Log.e("AmplifyService", "FailedSignIn")
                        "SessionExpired" -> Log.e("AmplifyService", "SessionExpired")
                        "DeletedUser" -> Log.e("AmplifyService", "User deleted, session is now invalid")
                        "SignedOut" -> Log.e("AmplifyService", "User successfully signed out")
                        else -> Log.w("HubChannelAUTH", "Unhandled AUTH Hub event: ${event.name}")
                    }
                }
            }
        } catch (error: Throwable) {
            // launch returns at once, so this catch only sees errors thrown while starting the
            // coroutines, not errors thrown during collection.
            Log.e(logTag, "Amplify monitorObserveCloudUpdate $error")
            FirebaseCrashlytics.getInstance().recordException(Exception("Amplify monitorObserveCloudUpdate $error"))
        }
    }

    /**
     * Starts one more Auth Hub collector that logs each known event and warns on any other name.
     * As in monitorCloudUpdates, the surrounding catch only covers starting the coroutine.
     */
    fun monitorSession() {
            try {
                CoroutineScope(dispatcher).launch {
                    Amplify.Hub.subscribe(HubChannel.AUTH).collect { event ->
                        Log.e("HubChannelAUTH", "In AUTH Hub received event: ${event.name}")
                        when (event.name) {
                            "InitializationSuccess" -> {
                                Log.e("AmplifyService", "Auth session restored")
                            }
                            "SignedIn" -> {
                                Log.e("AmplifyService", "User signed in, auth session intitialized")

                            }
                            "FailedSignIn" -> {
                                Log.e("AmplifyService", "FailedSignIn")

                            }
                            "SessionExpired" -> {
                                Log.e("AmplifyService", "SessionExpired")

                            }
                            "DeletedUser" -> {
                                Log.e("AmplifyService", "User deleted, session is now invalid")

                            }
                            "SignedOut" -> {
                                Log.e("AmplifyService", "User successfully signed out")
                            }
                            else -> {
                                Log.w("HubChannelAUTH", "Unhandled AUTH Hub event: ${event.name}")
                            }
                        }
                    }
                }
            } catch (error: Throwable) {
                Log.e(logTag, "Amplify monitorSession $error")
                FirebaseCrashlytics.getInstance().recordException(Exception("Amplify monitorSession $error"))
            }
    }

    /**
     * Resolves the owner id from the argument, then the last stored user's login, then UNKNOWN. It
     * restarts DataStore only when that id differs from currentUserId or force is set. Example:
     * currentUserId UNKNOWN, userId null, last login u1 gives u1, so the id is updated and
     * DataStore restarts. Calling again with u1 and force false does nothing.
     */
    suspend fun refreshDataStore(userId: String?, force: Boolean) {
        Log.i(logTag, "refreshDataStore check")
        val userIdFinal = userId ?: userProvider.lastUser?.login ?: "UNKNOWN"
        if (currentUserId != userIdFinal || force) {
            Log.i(logTag, "refreshDataStore start")
            // currentUserId must be set before the restart so that the sync predicates from
            // buildDataStoreConfiguration pick up the new owner when the sync queries are rebuilt.
            currentUserId = userIdFinal
            Amplify.DataStore.stop()
            Amplify.DataStore.start()
        }
    }

    /**
     * Calls the updateShareQuestionV2 mutation for one question. Returns true when the response
     * has no GraphQL errors, and false on errors or on any exception.
     */
    suspend fun updateShareId(id:String, shareId: UUID?, updatedDate: Long): Boolean {
        Log.i(logTag, "updateShareId start : " + id + " " + shareId)

        val map: MutableMap<String, Any?> = HashMap()
        // A UUID is quoted as a string literal. A null is left unquoted and becomes the GraphQL
        // null literal, which gives shareId: null and lets this call clear the share id.
        val shareIdFormatted = if(shareId != null) "\"" + shareId + "\"" else null
        val updatedDateFormatted = AppUtils.formatIsoDate(updatedDate)
        // Parses the formatted date back and logs it, so the log shows what the server will
        // receive after the ISO round trip.
        Log.i(logTag, "OKI send " + AppUtils.parseIsoDate(updatedDateFormatted))
        var request = SimpleGraphQLRequest<com.amplifyframework.datastore.generated.model.Question>(
            "mutation MutationupdateShareQuestionV2 {\n" +
                    "  updateShareQuestionV2(id: \"" + escapeGraphQlString(id) + "\", shareId: " + shareIdFormatted +
                    ", updatedDate: \"" + updatedDateFormatted + "\"" +
                    ") {\n" +
                    "    id\n" +
                    "    shareId\n" +
                    "    updatedDate\n" +
                    "  }\n" +
                    "}",  map.toMap(), com.amplifyframework.datastore.generated.model.Question::class.java, GsonVariablesSerializer()

        )
        Log.i(logTag, "Update shareId request " + request.query);
        try {
            val response = Amplify.API.query(request);
            Log.i(logTag, "updateShareId result : " + response);


            // Only the error list is checked; the returned id, shareId and updatedDate are not
            // compared with what was sent.
            return !response.hasErrors()
        } catch (error: Exception) {
            Log.e(logTag, "updateShareId failed", error)
            return false
        }
    }

    /**
     * Fire-and-forget entry point for syncLocalUser. It runs in a new scope on the default
     * dispatcher with currentAppVersion, and it returns before the sync finishes.
     */
    fun onLocalUser(localUser: User2) {
        CoroutineScope(Dispatchers.Default).launch { syncLocalUser(localUser, currentAppVersion) }
    }

    /** Deletes the question from DataStore, through fallbackStore. */
    suspend fun deleteQuestionTask(questionId: String) = DeleteQuestionTask(this, questionId).run()

    /** Reports the DataStore questions with this id on fallbackStore's log flow. */
    suspend fun questionSeenDateUpdate(questionUuid: UUID) = QuestionSeenDateUpdate(this, questionUuid).run()

    /** Clears the local DataStore (it stops first and starts again on the next operation). */
    suspend fun clearDataStore() = Amplify.DataStore.clear()

    /**
     * Starts DataStore syncing with the configuration registered for it. The sync predicates read
     * currentUserId at this point.
     */
    suspend fun startDataStore() = Amplify.DataStore.start()

    // Escapes a value placed inside a GraphQL string literal.
    private fun escapeGraphQlString(value: String?): String? =
        value?.replace("\\", "\\\\")?.replace("\"", "\\\"")?.replace("\n", "\\n")


}
