package com.valtenix.android.whosnext

import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.cancelChildren
import org.robolectric.Shadows.shadowOf
import org.robolectric.TestLifecycleApplication
import java.lang.reflect.Method
import java.time.Duration

/**
 * The application as the Robolectric tests start it (robolectric.properties). After each test, what
 * it started on the process scope (Hub subscribers, the events load) ends with it, as with its
 * process, since that scope outlives it. Then the main looper runs what is still queued, the next
 * frame's callbacks included, before Robolectric drops the queue. A dropped callback of Compose's
 * AndroidUiDispatcher.Main, one for the whole JVM, stops it for every later test: global snapshot
 * changes are no longer applied, screens stop updating and Compose never gets idle.
 */
class TestWhosnextApplication : WhosnextApplication(), TestLifecycleApplication {
    override fun beforeTest(method: Method) {}

    override fun prepareTest(test: Any) {}

    override fun afterTest(method: Method) {
        ProcessLifecycleOwner.get().lifecycleScope.coroutineContext.cancelChildren()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}
