package app.util

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The coroutine dispatchers the app's background work runs on. */
object DispatcherProvider {
    @JvmField
    val io: CoroutineDispatcher = Dispatchers.IO
}
