/*
 * Checks that LocalCmsServer.resolve turns the configured events URL into a localhost address with
 * an explicit port, that the server there answers the English and French JSON feeds and a 404 for
 * other files, and that a URL on another host comes back unchanged.
 */
package app.cms

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.valtenix.android.whosnext.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.FileNotFoundException
import java.net.URI
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class LocalCmsServerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun servesTheEventFeedsAtTheConfiguredUrl() {
        val base = LocalCmsServer.resolve(context, context.getString(R.string.cms_events_url))
        val uri = URI(base)
        assertEquals("localhost", uri.host)
        // URI.getPort gives -1 when the address names no port, so this asserts the resolved URL
        // carries one.
        assertNotEquals(-1, uri.port)

        for (lang in listOf("en", "fr")) {
            // Gson reads the feed into an untyped Map, so nested objects come back as maps and
            // arrays as lists, hence the casts below.
            val feed = Gson().fromJson(URL(base + "events_$lang.json").readText(), Map::class.java)
            assertEquals(lang, feed["lang"])
            val events = feed["events"] as List<*>
            assertTrue(events.isNotEmpty())
            val card = (events[0] as Map<*, *>)["card"] as Map<*, *>
            // Only the first event of each feed is checked for a card with a non-empty
            // description.
            assertTrue((card["description"] as String).isNotEmpty())
        }
        // A file that is not there is a 404, which HttpURLConnection reports as not found.
        try {
            URL(base + "missing.json").readText()
            throw AssertionError("missing.json was served")
        } catch (expected: FileNotFoundException) {
        }
    }

    @Test
    fun leavesOtherHostsAlone() {
        val url = "https://cms.example.org/events/"
        assertEquals(url, LocalCmsServer.resolve(context, url))
    }
}
