/*
 * Subscribes to the Amplify auth hub channel and passes each event to HubEventCollector's auth
 * handler.
 */
package app.service

import com.amplifyframework.hub.HubChannel
import com.amplifyframework.kotlin.core.Amplify

class AuthHubSubscriber(private val host: AmplifyService) {
    suspend operator fun invoke() {
        Amplify.Hub.subscribe(HubChannel.AUTH)
            .collect(HubEventCollector(host, 1))
    }
}
