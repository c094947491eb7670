// Stand-in for Amplify Android's Kotlin Hub facade (core-kotlin, not served): a Flow over the
// served Hub category's subscribe/unsubscribe.
package com.amplifyframework.kotlin.hub

import com.amplifyframework.core.Amplify
import com.amplifyframework.hub.HubCategory
import com.amplifyframework.hub.HubChannel
import com.amplifyframework.hub.HubEvent
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class KotlinHubFacade(private val delegate: HubCategory = Amplify.Hub) {

    /** Events published on the channel while the flow is collected. */
    fun subscribe(channel: HubChannel): Flow<HubEvent<*>> = callbackFlow {
        val token = delegate.subscribe(channel) { event -> trySend(event) }
        awaitClose { delegate.unsubscribe(token) }
    }
}
