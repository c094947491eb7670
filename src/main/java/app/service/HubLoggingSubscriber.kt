/*
 * Collects Amplify Hub LOGGING events into AmplifyLogHub.INSTANCE, passing a failure of the
 * subscription to HubLogErrorHandler with kind 0.
 */
package app.service

import com.amplifyframework.hub.HubChannel
import com.amplifyframework.kotlin.core.Amplify
import kotlinx.coroutines.flow.catch

class HubLoggingSubscriber(
    private val owner: AmplifyService
) {
    suspend fun subscribe() {
        Amplify.Hub.subscribe(HubChannel.LOGGING)
            .catch { HubLogErrorHandler(owner, 0).handle(it) }
            .collect(AmplifyLogHub.INSTANCE)
    }

}
