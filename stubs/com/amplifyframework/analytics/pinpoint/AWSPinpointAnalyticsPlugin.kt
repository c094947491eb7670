// Stand-in for the Amazon Pinpoint analytics plugin (analytics-pinpoint 2.x is not served and its
// server can't be had): it keeps the recorded events on this device, with the global properties.
package com.amplifyframework.analytics.pinpoint

import android.content.Context
import com.amplifyframework.analytics.AnalyticsEvent
import com.amplifyframework.analytics.AnalyticsEventBehavior
import com.amplifyframework.analytics.AnalyticsPlugin
import com.amplifyframework.analytics.AnalyticsProperties
import com.amplifyframework.analytics.UserProfile
import org.json.JSONObject

class AWSPinpointAnalyticsPlugin : AnalyticsPlugin<Any?>() {
    /** The events recorded while enabled, oldest first. */
    val recordedEvents = mutableListOf<AnalyticsEventBehavior>()
    val globalProperties = mutableMapOf<String, Any?>()
    var userId: String? = null
    private var enabled = true

    override fun identifyUser(userId: String, profile: UserProfile?) {
        this.userId = userId
    }

    override fun disable() {
        enabled = false
    }

    override fun enable() {
        enabled = true
    }

    override fun recordEvent(eventName: String) = recordEvent(AnalyticsEvent.builder().name(eventName).build())

    override fun recordEvent(analyticsEvent: AnalyticsEventBehavior) {
        if (enabled) synchronized(recordedEvents) { recordedEvents.add(analyticsEvent) }
    }

    override fun registerGlobalProperties(properties: AnalyticsProperties) {
        properties.forEach { globalProperties[it.key] = it.value.value }
    }

    override fun unregisterGlobalProperties(vararg propertyNames: String) {
        propertyNames.forEach { globalProperties.remove(it) }
    }

    override fun flushEvents() {
    }

    override fun getPluginKey(): String = "awsPinpointAnalyticsPlugin"

    override fun configure(pluginConfiguration: JSONObject?, context: Context) {
    }

    override fun getEscapeHatch(): Any? = null

    override fun getVersion(): String = "local"
}
