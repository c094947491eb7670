/*
 * Loads the CMS event feed for the device language, keeps events that are active now and supported
 * by the installed app version, and emits them through the holder's scope. The feed is fetched
 * with a blocking URL read, parsed by Gson into nested maps and lists, and each event's fields are
 * cast to their expected types. Any failure other than cancellation is logged and an empty list is
 * emitted in place of the result.
 */
package app.sync

import android.util.Log
import app.cms.LocalCmsServer
import com.valtenix.android.whosnext.R
import com.valtenix.android.whosnext.WhosnextApplication
import com.google.gson.Gson
import kotlin.coroutines.cancellation.CancellationException
import java.net.URL
import java.time.Instant

internal class EventsLoadJob(
    private val service: ScopeHolder,
    private val application: WhosnextApplication,
) {
    suspend fun run() {
        try {
            val eventsList: MutableList<CmsEvent> = mutableListOf()
            // Any locale starting with "fr" picks French, and every other one, e.g. "de-DE", falls
            // back to English.
            val language: Language = if (AppUtils.getCurrentLocale().startsWith("fr") ) Language.FR else Language.EN

            // The feeds' location is the cms_events_url setting; a loopback address without a port
            // is served by the local stand-in of the CMS.
            val eventsUrl = LocalCmsServer.resolve(application, application.getString(R.string.cms_events_url))
            // The file name is appended directly to the resolved URL, so that URL needs its
            // trailing path separator.
            val eventsJson = if (language == Language.FR)
                URL(eventsUrl + "events_fr.json").readText()
            else
                URL(eventsUrl + "events_en.json").readText()

            // Gson parses into plain maps and lists with JSON numbers as Double, which is why
            // androidAppMinVersion is cast to Double below.
            val eventsListResponse = Gson().fromJson(eventsJson, MutableMap::class.java)

            // A missing or wrongly typed field makes a cast throw, which drops the whole list, and
            // an empty list is emitted.
            val lang = eventsListResponse.get("lang") as String
            val events = eventsListResponse.get("events") as List<*>

            for (event in events) {
                val localEvent = event as Map<*, *>
                val id = localEvent.get("id") as String
                val startDate = localEvent.get("startDate") as String
                val endDate = localEvent.get("endDate") as String
                val androidAppMinVersion = localEvent.get("androidAppMinVersion") as Double
                val webview = localEvent.get("webview") as String
                val card = localEvent.get("card") as Map<*, *>

                // Both dates are compared below against the current time in epoch milliseconds.
                val start = AppUtils.parseIsoDate(startDate)
                val end = AppUtils.parseIsoDate(endDate)
                val appVersion = AppUtils.getAppVersion(application)

                val now = Instant.now().toEpochMilli()

                // Both bounds are exclusive, so an event that starts or ends exactly now is
                // skipped.
                if (start < now && end > now) {
                    // E.g. an installed versionNumber of 42 keeps events whose minimum is 42.0 or
                    // lower.
                    if (appVersion.versionNumber >= androidAppMinVersion) {

                        // Card fields are read only for events passing both checks, so bad card
                        // fields on an inactive event cause no failure.
                        val background = card.get("background") as String
                        val foreground = card.get("foreground") as String
                        val description = card.get("description") as String
                        eventsList.add(
                            CmsEvent(
                                id,
                                startDate,
                                endDate,
                                androidAppMinVersion,
                                webview,
                                lang,
                                CmsEventCard(
                                    background,
                                    foreground,
                                    description,
                                )
                            )
                        )
                    }
                }
            }
            // The list is emitted once, after every event has been checked.
            service.scope.emit(eventsList)
        } catch (e : CancellationException) {
            throw e
        } catch (e : Throwable) {
            Log.e("CmsEventService", "Error " + e)
            // A failed fetch, parse or cast still gives collectors a list, just an empty one.
            service.scope.emit(mutableListOf<CmsEvent>())
        }
    }
}
