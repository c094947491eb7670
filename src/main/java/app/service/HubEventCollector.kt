/*
 * Routes Amplify hub events to logging, crash reports and state changes on the host
 * AmplifyService. The channel flag picks the handler: 0, the default used by
 * DataStoreHubSubscriber, goes to the DataStore handler, and any other value, such as 1 from
 * AuthHubSubscriber, goes to the auth handler. The DataStore handler feeds network status into
 * host.signedInState. The auth handler recovers an expired session by signing out and signing back
 * in with the stored credentials.
 */
package app.service

import android.util.Log
import app.sync.AuthEvent
import com.amplifyframework.auth.AuthChannelEventName
import com.amplifyframework.core.InitializationStatus
import com.amplifyframework.datastore.DataStoreChannelEventName
import com.amplifyframework.datastore.events.NetworkStatusEvent
import com.amplifyframework.hub.HubEvent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.FlowCollector

internal class HubEventCollector(
    private val host: AmplifyService,
    private val channel: Int = 0
) : FlowCollector<HubEvent<*>> {
    /**
     * Both branches call handleEvent, which makes the same channel choice again.
     */
    override suspend fun emit(value: HubEvent<*>) {
        when (channel) {
            0-> handleEvent(value)
            else ->handleEvent(value)
        }
    }

    suspend fun handleEvent(hubEvent: HubEvent<*>) {
        when (channel) {
            0-> { handleEventAmplify(hubEvent) }
            else -> { handleEventAuth(hubEvent)
            }
        }
    }

    private fun handleEventAmplify(hubEvent: HubEvent<*>) {
            // Events are matched by comparing hubEvent.name with each enum's string form, and
            // names not listed are ignored.
            when (hubEvent.name) {
                DataStoreChannelEventName.READY.toString() ->
                    Log.i(host.logTag, "HubChannel.DATASTORE READY !! $hubEvent")
                DataStoreChannelEventName.MODEL_SYNCED.toString() ->
                    Log.i(
                        host.logTag,
                        "HubChannel.DATASTORE.MODEL_SYNCED READY !! $hubEvent modelName ${hubEvent.data}",
                    )
                DataStoreChannelEventName.OUTBOX_MUTATION_PROCESSED.toString() ->
                    Log.i(
                        host.logTag,
                        "HubChannel.DATASTORE.OUTBOX_MUTATION_PROCESSED READY !! $hubEvent modelName ${hubEvent}.modelName",
                    )
                DataStoreChannelEventName.OUTBOX_MUTATION_FAILED.toString() -> {
                    Log.i(host.logTag, "HubChannel.DATASTORE.OUTBOX_MUTATION_FAILED  !! $hubEvent")
                    // Failed outbox mutations are also reported to Crashlytics as a non-fatal
                    // exception carrying the event text.
                    FirebaseCrashlytics.getInstance().recordException(
                        java.lang.Exception("HubChannel.DATASTORE.OUTBOX_MUTATION_FAILED $hubEvent"),
                    )
                }
                DataStoreChannelEventName.NETWORK_STATUS.toString() -> {
                    Log.i(host.logTag, "HubChannel.DATASTORE.NETWORK_STATUS  !! $hubEvent")
                    // The cast assumes NETWORK_STATUS data is a NetworkStatusEvent; any other
                    // payload would throw ClassCastException here.
                    val status = hubEvent.data as NetworkStatusEvent
                     val s = status.active
                    // The active flag is written into signedInState, so observers see true while
                    // DataStore reports the network as active.
                    host.signedInState.value = s
                }
               else -> {}
            }
    }

    suspend fun handleEventAuth(hubEvent: HubEvent<*>) {
            // Auth events are matched by enum name; only SESSION_EXPIRED does more than log.
            when (hubEvent.name) {
                InitializationStatus.SUCCEEDED.name -> {
                    Log.i("monitorSession", "Auth successfully initialized")
                }

                InitializationStatus.FAILED.name -> {
                    Log.i("monitorSession", "Auth failed to succeed")
                }

                AuthChannelEventName.SIGNED_IN.name -> {
                    Log.i("monitorSession", "Auth just became signed in.")
                }

                AuthChannelEventName.SIGNED_OUT.name -> {
                    Log.i("monitorSession", "Auth just became signed out.")
                }

                AuthChannelEventName.SESSION_EXPIRED.name -> {
                    Log.i("monitorSession", "Auth session just expired.")
                    host.analyticsService.logEvent(AuthEvent.amplify_auth_session_expired_event.toString())
                    FirebaseCrashlytics.getInstance().recordException(
                        java.lang.Exception("Session expired retry login amplify_auth_session_expired_event $hubEvent")
                    )

                    // Sign out and sign in again with the stored credentials
                    val credentials = host.userProvider.lastUser ?: return
                    // signOut runs before signIn so the new login starts from a signed-out state;
                    // when userProvider has no lastUser, the return above skips both calls.
                    host.signOut()
                    val s1 = host.signIn( LoginState(credentials.login, credentials.password) )
                    // The Boolean from signIn only selects which analytics event is logged; a
                    // failed retry is not repeated.
                    if (s1) {
                        host.analyticsService.logEvent(AuthEvent.amplify_auth_login_ok.toString())
                    } else {
                        host.analyticsService.logEvent(AuthEvent.amplify_auth_login_failed.toString())
                    }
                }
                AuthChannelEventName.USER_DELETED.name -> {
                    Log.i("monitorSession", "User has been deleted.")
                }

                else -> {
                    Log.w("monitorSession", "Unhandled Auth Event: ${hubEvent.name}")
                }
            }

    }


}
