package com.valtenix.android.whosnext

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.robolectric.TestLifecycleApplication
import java.lang.reflect.Method

/**
 * The application as the Robolectric tests start it (robolectric.properties). After each test the
 * main looper runs what is still queued, before Robolectric drops the queue. A dropped callback of
 * Compose's AndroidUiDispatcher.Main, one for the whole JVM, stops it for every later test: global
 * snapshot changes are no longer applied, screens stop updating and Compose never gets idle.
 */
class TestWhosnextApplication : WhosnextApplication(), TestLifecycleApplication {
    override fun beforeTest(method: Method) {}

    override fun prepareTest(test: Any) {}

    override fun afterTest(method: Method) = shadowOf(Looper.getMainLooper()).idle()
}
