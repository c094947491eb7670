/*
 * Collects DataStore hub events into HubEventCollector's DataStore handler; upstream errors are
 * printed and end the flow instead of throwing.
 */
package app.service

import com.amplifyframework.hub.HubChannel
import com.amplifyframework.kotlin.core.Amplify
import kotlinx.coroutines.flow.catch

class DataStoreHubSubscriber(private val host: AmplifyService) {
    suspend operator fun invoke() {
        Amplify.Hub.subscribe(HubChannel.DATASTORE)
            .catch { println("Error $it") }
            .collect(HubEventCollector(host))
    }
}
